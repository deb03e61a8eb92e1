/*
 * Shows one company's details in a pull-to-refresh list: the company itself first, then one row
 * for each dishonesty entry it carries. onCreate wires the views and reads the "id" extra.
 * onResume and each pull gesture call loadData, which fetches the company by that id and rebuilds
 * dataList. It then hands the rows and the company id to the adapter. While a request runs, the
 * isRefresh flag blocks new ones, and onRequestFinish clears it. When a load fails, the error page
 * appears only if nothing has been loaded yet.
 */
package com.lorravex.greencredit.module.company;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.dto.CompanyDTO;
import com.lorravex.greencredit.httptranslator.CompanyInfoTranslator;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.module.company.adapter.CompanyInfoAdapter;
import com.lorravex.greencredit.network.company.CompanyApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示企业详情（包含失信情况）
 */
public class CompanyInfoActivity extends BaseActivity{

    private PullToRefreshRecyclerView mRecyclerView;
    private CommonHeaderView commonHeader;
    private CompanyInfoAdapter adapter;
    private String id;
    private PageLoadingView pageView;
    /**
     * True while a request is in flight; set in loadData and cleared in onRequestFinish.
     */
    private boolean isRefresh;
    /**
     * These row types must equal the adapter's constants (1 and 0), because the adapter picks each
     * row's view and cast from them.
     */
    private int DISHONESTY_TYPE = 1;
    private int COMPANY_TYPE = 0;

    /**
     * Kept across loads so the failure handlers can tell whether any rows are already on screen.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_company_info);

        commonHeader = findViewById(R.id.common_header);
        mRecyclerView = findViewById(R.id.recyclerView);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyInfoAdapter(this);
        mRecyclerView.setAdapter(adapter);

        // pageView switches between loading, empty, error and this content layout.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        // The company id sent with every load; if the extra is absent it stays null.
        id = getIntent().getStringExtra("id");

        initHeader();
        setListeners();
    }

    private void initHeader(){
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));

        commonHeader.setTitle("企业详情");
    }

    public void setListeners(){
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
            @Override
            public void onRefresh(PullToRefreshBase refreshView){
                loadData();
            }
        });
    }


    private void loadData(){
        // onResume and a pull gesture can both call this, so a second call while one is pending is
        // dropped.
        if(isRefresh)return;
        isRefresh = true;
        CompanyApi.enterprisesInfo(id, RequestMap.getBaseParams(), new CompanyInfoTranslator(){
            @Override
            public void onRequestSuccess(CompanyModel object){
                super.onRequestSuccess(object);

                // Clearing first makes a reload replace the rows instead of appending, and keeps
                // the company row at position 0.
                dataList.clear();
                dataList.add(new DataModel(COMPANY_TYPE, object));

                List<DishonestyInfoModel> dishonestyInfoModels = object.getDishonestyInfo();
                // For example, a company with two dishonesty entries yields three rows typed 0, 1,
                // 1.
                if(dishonestyInfoModels != null && dishonestyInfoModels.size()> 0){
                    for(int i=0; i<dishonestyInfoModels.size(); i++){
                        DishonestyInfoModel dishonestyInfoModel = dishonestyInfoModels.get(i);
                        dataList.add(new DataModel(DISHONESTY_TYPE, dishonestyInfoModel));
                    }
                }

                // The id must be set before the adapter rebinds, because every dishonesty row
                // receives it at bind time.
                adapter.setCompanyId(object.getId());
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                // After a success the list holds at least the company row, so the empty view hides
                // and the content shows.
                pageView.showEmpty(dataList.isEmpty());
                pageView.showContent(!dataList.isEmpty());
                mRecyclerView.refreshComplete();

            }

            @Override
            public void onRequestFinish(){
                // The flag is cleared here rather than in the success branch, so failed requests
                // also release it.
                mRecyclerView.refreshComplete();
                isRefresh = false;
                super.onRequestFinish();
            }

            @Override
            public void onNetworkFailure(Exception e){
                super.onNetworkFailure(e);
                // On a failed refresh, rows already shown stay visible instead of being replaced
                // by the error page.
                if (dataList.isEmpty()) pageView.showNetworkError();
            }

            @Override
            public void onRequestError(CompanyDTO constructedDto){
                super.onRequestError(constructedDto);
                if (dataList.isEmpty()) pageView.showNetworkError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so this is the initial load, and it reloads each time
        // the screen returns.
        loadData();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

}
