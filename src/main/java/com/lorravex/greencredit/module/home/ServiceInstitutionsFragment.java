/*
 * Shows the organizations of one category in a two-column grid. The category comes from the
 * arguments set by getInstance. One request is started from findViews. Its results are appended to
 * dataList and handed to the adapter, and the page view moves from loading to content or empty.
 * isRefresh stops overlapping requests.
 */
package com.lorravex.greencredit.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.OrganizationTranslator;
import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.module.home.adapter.ServiceInstitutionsAdapter;
import com.lorravex.greencredit.network.organization.OrganizationApi;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务机构/培训机构
 */
public class ServiceInstitutionsFragment extends BaseFragment {

    private int COMPANY_TYPE = 0;
    private RecyclerView mRecyclerView;
    private ServiceInstitutionsAdapter adapter;
    private List<OrganizationModel> dataList = new ArrayList<>();
    private boolean isRefresh;
    private PageLoadingView pageView;
    private int category;

    /**
     * The category is stored as a Serializable Integer; findViews reads it back with getInt, which
     * accepts that boxed value.
     */
    public static ServiceInstitutionsFragment getInstance(int category) {
        ServiceInstitutionsFragment instance = new ServiceInstitutionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_service_institutions;
    }

    @Override
    public void findViews(View view) {
        Bundle arguments = getArguments();
        // Falls back to category 1 when the key is missing.
        category = arguments.getInt("category", 1);
        mRecyclerView = view.findViewById(com.lorravex.greencredit.R.id.recyclerView);
        RelativeLayout contentView = view.findViewById(R.id.content);
        pageView = view.findViewById(R.id.page_view);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ServiceInstitutionsAdapter(getContext());
        mRecyclerView.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(getContext());
        pageView.setEmptyView(emptyView);
        pageView.setContentView(contentView);
        pageView.showLoading();
        // Loading starts here because process is empty.
        loadData(category);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void process() {

    }

    private void loadData(int category) {
        // A call while a request is in flight is dropped.
        if (isRefresh) {
            return;
        }

        isRefresh = true;
        Map<String, String> map = new HashMap<>();
        // The category goes to the server as its decimal string, for example 2 becomes "2".
        map.put("category", String.valueOf(category));
        OrganizationApi.organizations(map, new OrganizationTranslator() {
            @Override
            public void onRequestSuccess(List<OrganizationModel> organizationList) {
                super.onRequestSuccess(organizationList);

                // dataList keeps earlier results, so the adapter always gets the whole accumulated
                // list.
                dataList.addAll(organizationList);
                adapter.setData(dataList);
                // Content shows only when this response had items, while the empty view depends on
                // the accumulated list. For a first response with zero items, content is hidden
                // and the empty view is shown.
                pageView.showContent(!organizationList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onRequestFinish() {
                // Reset in finish so a later loadData call can run.
                isRefresh = false;
                super.onRequestFinish();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
