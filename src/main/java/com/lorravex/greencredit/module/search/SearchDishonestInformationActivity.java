/*
 * Search page for one search type. It shows the current city in the header, lists saved search
 * keywords, and runs a search from typed input or a tapped history entry. A search saves the
 * keyword under searchType, refreshes the history list and opens the result screen with the
 * keyword and the city's pinyin. Tapping the city name opens the city list. The broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, replaces cityModel with a
 * received city, so the next search uses it.
 */
package com.lorravex.greencredit.module.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.header.SearchHeader;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.sp.LocationPref;
import com.lorravex.greencredit.sp.SearchPref;
import com.lorravex.greencredit.utils.Hanzi2Pinyin;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.HistorySearchRecordView;

import java.util.List;

public class SearchDishonestInformationActivity extends BaseActivity {
    private SearchHeader searchHeader;
    private RelativeLayout searchTitleView;
    private ImageView delete;
    private HistorySearchRecordView recordView;
    private CityModel cityModel;
    private List<String> dataList;
    private String searchKeyword;
    /**
     * Key passed to every SearchPref call here, so saving, reading and clearing history all use
     * the same entry.
     */
    private String searchType = "dishonestInformation";
    private String city;
    //广播相关
    private boolean isRegisterBroadcast = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dishonest_information);
        searchHeader = findViewById(R.id.search_header);
        searchTitleView = findViewById(R.id.search_title_view);
        delete = findViewById(R.id.delete);
        recordView = findViewById(R.id.record_view);
        // loadData reads cityModel.name right away, so whoever starts this activity must pass a
        // CityModel under "city".
        cityModel = (CityModel) getIntent().getSerializableExtra("city");
        loadData();
        initListener();
        registerBoradcastReceiver(); //注册广播
    }

    private void loadData() {
        searchHeader.getHeaderLeftText().setText(cityModel.name);
        dataList = SearchPref.getSearchTag(searchType);
        searchHeader.setInputHint(getResources().getString(R.string.input_company_name));
        // An empty or missing list leaves the view as it was, so a cleared history stays empty on
        // screen.
        if (dataList != null && dataList.size() > 0) {
            recordView.setSearchDataList(dataList);
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.example.broadcasttest.LOCAL_BROADCAST");  //只有持有相同的action的接受者才能接收此广播
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by
            // this app itself.
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 the flag is not kept, so only a sender holding this app's own
            // signature permission reaches the receiver.
            registerReceiver(mBroadcastReceiver, myIntentFilter, "com.lorravex.greencredit.permission.LOCAL_BROADCAST", null);
        }
        // Lets onDestroy skip unregisterReceiver when registration never ran, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        isRegisterBroadcast = true;
        Log.d("myp", "=== broadcast regist ===");
    }


    private void initListener() {
        searchHeader.getHeaderLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startCityListActivity(SearchDishonestInformationActivity.this);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored history is cleared first and the shown entries are removed after it, so
                // the list and preferences stay in agreement.
                SearchPref.clear(searchType);
                recordView.removeAllView();
            }
        });
        recordView.setOnHistorySearchRecordViewClickListener(new HistorySearchRecordView.OnHistorySearchRecordViewClickListener() {
            @Override
            public void onHistorySearchRecordViewClick(String tag, String keyWord) {
                // Only the keyword is used; the tag argument is ignored.
                searchKeyword = keyWord;
                jump();
            }
        });
        searchHeader.setOnSearchHeaderClickListener(new SearchHeader.OnSearchHeaderClickListener() {
            @Override
            public void onSearch(String keyword) {
                searchKeyword = keyword;
                jump();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSearchKeywordChange(String keyword) {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    private void jump() {
        // Saving before loadData lets the refreshed list include this keyword.
        SearchPref.setSearchTag(searchKeyword, searchType);
        loadData();
        // Spaces are removed from the pinyin before it is passed on. Before any city is chosen
        // (home page's empty model) or for the receiver's placeholder it is "".
        NavigationUtils.startSearchDishonestInformationResultActivity(SearchDishonestInformationActivity.this,
                searchKeyword, TextUtils.isEmpty(cityModel.pinyin) ? "" : cityModel.pinyin.replace(" ", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isRegisterBroadcast){
            unregisterReceiver(mBroadcastReceiver); //注销广播
        }
    }

    //创建内部广播匿名类
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Replaces cityModel with the city sent in the "city" extra. A city without pinyin gets
        // pinyin from its name via Hanzi2Pinyin and is also saved as the user's location city.
        // Every non-null city is saved as the home-page city. A missing extra yields a city with
        // empty pinyin that is saved only as the location city, so a later jump passes "".
        @Override
        public void onReceive(Context context, Intent intent) {
            cityModel = (CityModel) intent.getSerializableExtra("city");
            if (cityModel != null) {
                String name = cityModel.name;
                if (TextUtils.isEmpty(cityModel.pinyin)) {
                    cityModel.pinyin = Hanzi2Pinyin.getInstance().character2Pinyin(name);
                    LocationPref.saveLocationCity(cityModel);//保存用户定位选择城市
                }
                LocationPref.saveHomeSelectLocationCity(cityModel);//保存首页定位选择城市
            } else {
                cityModel = new CityModel();
                cityModel.name = "暂无";
                cityModel.pinyin = "";
                LocationPref.saveLocationCity(cityModel);//保存用户定位选择城市
            }
            // Updates the header now instead of waiting for the next loadData call.
            searchHeader.getHeaderLeftText().setText(cityModel.name);
            Log.e("InformationActivity", " cityModel.name = " + cityModel.name + " cityModel.pinyin = " + cityModel.pinyin);
        }
    };
}
