/*
 * Builds the home screen list and tracks the city chosen for searches. The first load in process
 * and each pull-to-refresh run the same chain: banners are requested first, then news. The
 * sections are appended to HomeAdapter in a fixed order: banner, notice, icon, news list and
 * footer. A broadcast receiver registered in findViews replaces cityModel, stores it through
 * LocationPref and updates the city label. onClick hands that same cityModel to the search screen.
 * onDestroy unregisters the receiver only when the registration flag is set.
 */
package com.lorravex.greencredit.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.StatusBarCompat;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.BannerHttpTranslator;
import com.lorravex.greencredit.httptranslator.NewsHttpTranslator;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.ImageModel;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.module.home.adapter.HomeAdapter;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.network.HomeApi.HomeApi;
import com.lorravex.greencredit.sp.LocationPref;
import com.lorravex.greencredit.utils.Hanzi2Pinyin;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout container;
    private CommonHeaderView commonHeader;
    private LinearLayout location;
    private TextView city;
    private LinearLayout search;
    private PullToRefreshRecyclerView recyclerView;

    private HomeAdapter adapter;

    /**
     * Set only after registerReceiver returns, so onDestroy never unregisters a receiver that was
     * never registered; Android throws IllegalArgumentException for that.
     */
    private boolean isRegisterBroadcast = false;
    private List<ImageModel> iconList = new ArrayList<>();

    /**
     * Starts as an empty CityModel and is replaced by each city broadcast, so a search opened
     * before any broadcast receives the empty model.
     */
    private CityModel cityModel = new CityModel();

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container);

        //状态栏适配
        StatusBarCompat.adjustStatusBarPaddingCompat(getActivity(), container, UIUtils.getColor(R.color.statusBarLight));
        commonHeader = view.findViewById(R.id.common_header);
        location = view.findViewById(R.id.location);
        city = view.findViewById(R.id.city);
        search = view.findViewById(R.id.search);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The wrapper hands out its inner RecyclerView, which needs a layout manager before it can
        // lay out any rows.
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPtrEnabled(true);

        adapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Registered only after `city` is looked up, because onReceive writes straight into that
        // TextView.
        registerBoradcastReceiver();
    }

    @Override
    public void setListeners() {
        location.setOnClickListener(this);
        search.setOnClickListener(this);

        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Empties the list first so the sections the banner and news callbacks add back
                // are not stacked on the previous ones.
                adapter.clearData();
                loadBannerData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing rows whenever the fragment comes back to the foreground, for
        // example from the city list or search screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:
                NavigationUtils.startCityListActivity(getContext());
                break;

            case R.id.search:
                // Sends whatever city the receiver last stored, or the initial empty model.
                NavigationUtils.startSearchDishonestInformationActivity(getContext(), cityModel);
                break;

            default:
                break;
        }
    }

    @Override
    public void process() {
        //初始化第一页数据
        showProgressLoading();

        // The progress overlay shown here is dismissed only in the news request's finish callback,
        // so it stays up across both requests.
        loadBannerData();
    }

    /**
     * Turns each news item's title and url into a BannerModel for the notice section, keeping
     * their order; three news items give three notice entries. A null or empty list adds no notice
     * section.
     */
    private void loadNoticeData(List<NewsModel> newsList) {
        if (newsList == null || newsList.size() == 0) {
            return;
        }

        List<BannerModel> bannerList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setText(newsList.get(i).getTitle());
            bannerModel.setUrl(newsList.get(i).getUrl());
            bannerList.add(bannerModel);
        }

        DataModel noticeModel = new DataModel(2).setList(bannerList);
        adapter.addNoticeData(noticeModel);
    }

    private void loadIconData() {
        // Wraps iconList as it stands in a DataModel built with 3 and appends it as the icon
        // section.
        DataModel iconModel = new DataModel(3).setList(iconList);
        adapter.addIconData(iconModel);
    }

    /**
     * First step of the load chain, used by both the first load and pull-to-refresh. Banners are
     * appended only when the success callback gets a non-null model.
     */
    private void loadBannerData() {
        HomeApi.banners(RequestMap.getBannerParams(), new BannerHttpTranslator() {
            @Override
            public void onRequestSuccess(DataModel banners) {
                super.onRequestSuccess(banners);
                if (banners != null) {
                    adapter.addBannerData(banners);
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // News is requested whether or not the banners came. Finish runs just before
                // success, and the news answer comes later, so banner data still comes first.
                loadNewsData();
            }
        });
    }

    private void loadNewsData() {
        // Requests the first page with fixed arguments. The same list then feeds both the notice
        // section and the full news section.
        HomeApi.news(RequestMap.getNewsRequestParams(1, "MQ", ""), new NewsHttpTranslator() {
            @Override
            public void onRequestSuccess(List<NewsModel> newsList) {
                super.onRequestSuccess(newsList);
                // Stops the pull indicator as soon as data arrives, before the sections are added.
                requestFinish();
                // A null list adds nothing more, leaving only the banner section, if any.
                if (newsList != null) {
                    loadNoticeData(newsList);
                    loadIconData();
                    adapter.addNewData(new DataModel(4).setList(newsList));
                    loadFooterView();
                }
            }

            @Override
            public void onRequestFinish() {
                // Closes both the overlay from process and the pull indicator, so neither stays up
                // when success never added data.
                dismissProgressLoading();
                requestFinish();
                super.onRequestFinish();
            }
        });
    }

    private void loadFooterView() {
        DataModel newModel = new DataModel(5);
        adapter.addFooterData(newModel);
    }

    /**
     * Calls both completion methods of the pull-to-refresh widget together, so every path ends its
     * refreshing state the same way.
     */
    private void requestFinish() {
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a Serializable "city" extra. A missing or wrong-typed extra leads to the
            // else branch or a ClassCastException.
            cityModel = (CityModel) intent.getSerializableExtra("city");
            if (cityModel != null) {
                String cityName = cityModel.name;
                // The pinyin is filled in only when empty, and only then is the city also saved as
                // the location city. The home selection is saved for every non-null city.
                if (TextUtils.isEmpty(cityModel.pinyin)) {
                    cityModel.pinyin = Hanzi2Pinyin.getInstance().character2Pinyin(cityName);
                    LocationPref.saveLocationCity(cityModel);
                }
                LocationPref.saveHomeSelectLocationCity(cityModel);
            } else {
                // Without a city, a fixed display name with empty pinyin is saved as the location
                // city only; the home selection is left as it was.
                cityModel = new CityModel();
                cityModel.name = "暂无";
                cityModel.pinyin = "";
                LocationPref.saveLocationCity(cityModel);
            }
            city.setText(cityModel.name);

            Log.e("HomeFragment", " cityModel.name = " + cityModel.name + " cityModel.pinyin = " + cityModel.pinyin);
        }
    };

    /**
     * 注册城市选择广播监听
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this one action reaches the receiver.
        myIntentFilter.addAction("com.example.broadcasttest.LOCAL_BROADCAST");
        //注册广播
        // androidx core 1.6 (the newest whose resources build here) has no ContextCompat flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and up, RECEIVER_NOT_EXPORTED stops broadcasts from other apps from
            // reaching the receiver.
            getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 the flag is not kept, so only a sender holding this app's own
            // signature permission reaches the receiver.
            getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter, "com.lorravex.greencredit.permission.LOCAL_BROADCAST", null);
        }
        isRegisterBroadcast = true;
        Log.d("myp", "=== broadcast regist ===");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when registration never ran, which would otherwise throw.
        if (isRegisterBroadcast) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.home_fragment;
    }
}
