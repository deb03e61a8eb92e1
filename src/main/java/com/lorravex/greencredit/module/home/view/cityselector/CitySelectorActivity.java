/*
 * Shows a city picker: a fixed hot-city group, then letter groups from CityApi, with an index bar
 * that jumps between groups. It also has a one-shot map location that offers the current city, and
 * a search screen. Each way of choosing (a list tap, the located city or a search result) ends by
 * sending the chosen CityModel as a broadcast under the extra "city" and closing. The activity
 * serves as the map's LocationSource, so the map calls activate and deactivate. These create and
 * tear down the AMapLocationClient, whose callback fills in the located city. The MapView is given
 * each lifecycle call handled here.
 */
package com.lorravex.greencredit.module.home.view.cityselector;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.home.view.cityselector.adapter.CityListAdapter;
import com.lorravex.greencredit.module.home.view.cityselector.interfaces.OnCitySelectedListener;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityGroupModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.module.home.view.cityselector.view.IndexSlideView;
import com.lorravex.greencredit.network.CityApi;
import com.lorravex.greencredit.utils.Hanzi2Pinyin;
import com.lorravex.greencredit.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectorActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    private RecyclerView recyclerView;
    /**
     * Index-bar labels, kept in step with dataList so label i names entry i: the hot group first,
     * then one letter per non-empty city group.
     */
    private ArrayList<String> sections = new ArrayList<>();
    private List<DataModel> dataList = new ArrayList<>();
    private List<CityGroupModel> cities;
    private CityGroupModel hotCity;
    private LinearLayoutManager layoutManager;
    private CityListAdapter adapter;
    private IndexSlideView mIndexSlideView;
    private TextView cpOverlay;
    private TextView searchInput;
    private TextView locationCity;
    private RelativeLayout back;
    /**
     * Last chosen city; its pinyin has spaces stripped before it is sent.
     */
    private CityModel cityModel;
    private MapView mapView;
    /**
     * Set to true only by a successful location callback. It gates the located-city tap, so a
     * pending or failed fix sends nothing.
     */
    private boolean isLocationSuccess;
    /**
     * Rebuilt on every location callback, even a failed one, so it holds a usable name only while
     * isLocationSuccess is true.
     */
    private CityModel locationCityModel;

    private AMap aMap;
    /**
     * Listener handed in by the map through activate. While it is null, location callbacks are
     * ignored.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list);
        mapView = findViewById(R.id.map);
        // mapView.onCreate has to run before init() asks the view for its map.
        mapView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Order matters here. init sets up the map, and initData fills sections and dataList
        // before initView hands them to the adapter and index bar. initListener then needs the
        // views that initView looked up.
        init();
        initData();
        initView();
        initListener();
        // Permission is requested only while some location permission is still denied; the answer
        // arrives in onRequestPermissionsResult.
        judgePermission();
    }

    private void initView() {
        back = findViewById(R.id.back);
        searchInput = findViewById(R.id.search_input);
        locationCity = findViewById(R.id.location_city);
        recyclerView = findViewById(R.id.recycler_view);
        mIndexSlideView = findViewById(R.id.city_index);
        cpOverlay = findViewById(R.id.cp_overlay);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CityListAdapter(this);
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setData(dataList);
        mIndexSlideView.setOverlayTextView(cpOverlay).setSections(sections);
    }

    private void initListener() {
        searchInput.setHint(getString(R.string.input_city_name));
        back.setOnClickListener(view -> {
            finish();
        });
        // The index bar reports -1 for no section. Any other index scrolls the list to that group.
        mIndexSlideView.setOnSectionChangedListener(index -> {
            if (index == -1)
                return;
            adapter.scrollToSection(index);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIndexSlideView.hidenTextView();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("onScrolled", "onScrolled  dx = " + dx + " dy = " + dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The first visible adapter position is passed straight on as the section
                    // index, relying on rows and labels sharing one order.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    mIndexSlideView.setSectionIndex(firstVisibleItemPosition);
                }
            }
        });
        adapter.setOnCitySelectedListener(new OnCitySelectedListener() {
            @Override
            public void onCitySelectedListener(CityModel cityModel) {
                Log.e("CitySelected", "name = " + cityModel.name + " pinyin = " + cityModel.pinyin);
                CitySelectorActivity.this.cityModel = cityModel;
                // Spaces are stripped from the model's pinyin in place, so "xi an" becomes "xian"
                // in the adapter's own object before it is sent.
                cityModel.pinyin = cityModel.pinyin.replace(" ", "");
                CitySelectorActivity.this.sendSelectData(cityModel);
                finish();
            }
        });

        locationCity.setOnClickListener(view -> {
            // Taps before a fix arrives, or after a failed one, do nothing.
            if (isLocationSuccess) {
                CitySelectorActivity.this.cityModel = locationCityModel;
                cityModel.pinyin = cityModel.pinyin.replace(" ", "");
                CitySelectorActivity.this.sendSelectData(cityModel);
                finish();
            }
        });

        // The search field only opens CitySearchActivity. Its pick comes back in onActivityResult
        // under request code 1001.
        searchInput.setOnClickListener(view -> {
            Intent intent = new Intent(CitySelectorActivity.this, CitySearchActivity.class);
            startActivityForResult(intent, 1001);
        });
    }

    private void sendSelectData(CityModel cityModel) {
        // Resolves to the CityModel overload below, which wraps the model in an Intent.
        sendBroadcast(cityModel);
    }

    private void initData() {
        initHotData();
        cities = CityApi.getCities();
        // The hot label goes first to match the hot group, which initHotData has already placed
        // first in dataList.
        sections.add(hotCity.firstLetter);
        for (int i = 0; i < cities.size(); i++) {
            CityGroupModel cityGroupModel = cities.get(i);

            // Null groups and groups whose city_list is null or empty get neither a label nor a
            // row. For example, groups A, B (empty) and C give the labels 热, A and C and three
            // rows.
            if (cityGroupModel != null && cityGroupModel.city_list != null && !cityGroupModel.city_list.isEmpty()) {
                sections.add(cityGroupModel.firstLetter);
                // Type 2 marks a letter group; the hot group is added with type 1.
                dataList.add(new DataModel(2, cityGroupModel));
            }
        }
    }

    /**
     * Builds the fixed hot-city group of four cities. It must run before the letter groups are
     * added so that it stays first in dataList.
     */
    private void initHotData() {
        hotCity = new CityGroupModel();
        hotCity.firstLetter = "热";
        hotCity.name = "热门城市";
        ArrayList<CityModel> list = new ArrayList<>();
        CityModel cityModel1 = new CityModel();
        cityModel1.cityCode = "100";
        cityModel1.provinceCode = "200";
        cityModel1.pinyin = "xian";
        cityModel1.name = "西安";
        list.add(cityModel1);
        CityModel cityModel2 = new CityModel();
        cityModel2.cityCode = "1002";
        cityModel2.provinceCode = "2002";
        cityModel2.pinyin = "yibin";
        cityModel2.name = "宜宾";
        list.add(cityModel2);
        CityModel cityModel3 = new CityModel();
        cityModel3.cityCode = "1003";
        cityModel3.provinceCode = "2003";
        cityModel3.pinyin = "pingxiang";
        cityModel3.name = "萍乡";
        list.add(cityModel3);
        CityModel cityModel4 = new CityModel();
        cityModel4.cityCode = "1004";
        cityModel4.provinceCode = "2004";
        cityModel4.pinyin = "beijing";
        cityModel4.name = "北京";
        list.add(cityModel4);
        hotCity.city_list = list;
        dataList.add(new DataModel(1, hotCity));
    }

    public void sendBroadcast(CityModel cityModel) {
        Intent intent = new Intent();
        intent.setAction("com.example.broadcasttest.LOCAL_BROADCAST");
        // The model travels as an extra under "city", read back by whatever registers for this
        // action string.
        intent.putExtra("city", cityModel);
        sendBroadcast(intent);
    }

    private void judgePermission() {
        // A null result from getDeniedPermissions means all location permissions are granted.
        if (PermissionUtils.getDeniedPermissions(PermissionUtils.locationPermissions) != null) {
            PermissionUtils.requestLocation(this);
        }
    }

    private void init() {
        // The null check keeps the map from being fetched and set up twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10086:
                // Only request code 10086 is acted on. Location is restarted once no location
                // permission remains denied.
                if (PermissionUtils.getDeniedPermissions(PermissionUtils.locationPermissions) == null
                        && mlocationClient != null) {
                    // Nothing starts here if activate() could not create mlocationClient.
                    mlocationClient.startLocation();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data holding a CityModel under "result" is sent on, whatever the request or
        // result code. A cancelled search finishes without data and leaves this screen open.
        if (data != null) {
            CityModel cityModel = (CityModel) data.getSerializableExtra("result");
            if (cityModel != null) {
                sendSelectData(cityModel);
                finish();
            }
        }
    }

    private void setUpMap() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given each lifecycle step so the map can resume, pause, save state and
        // release itself along with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 定位监听回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        locationCityModel = new CityModel();
        // Callbacks that arrive after deactivate, when mListener is null, are ignored.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                String province = amapLocation.getProvince();
                String cityName = amapLocation.getCity();         //城市信息
                String address = amapLocation.getAddress();
                String city = amapLocation.getCityCode();   //城市编码
                // The name is cut at the last 市, so "西安市" gives "西安". A name without 市 is kept
                // whole.
                int character = cityName.lastIndexOf("市");
                locationCityModel.name = character >= 0 ? cityName.substring(0, character) : cityName;
                // The pinyin is derived from the trimmed name; it is what gets sent if the user
                // taps the located city.
                locationCityModel.pinyin = Hanzi2Pinyin.getInstance().character2Pinyin(locationCityModel.name);
                locationCity.setText(locationCityModel.name);
                isLocationSuccess = true;
                Log.e("onLocationChanged", "cityModel.name = " + locationCityModel.name + " cityModel.pinyin = " + locationCityModel.pinyin);
            } else {
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                locationCity.setText("定位失败");
                isLocationSuccess = false;
            }
            // Stops after the first handled callback, success or failure, so each activation gives
            // one reading.
            mlocationClient.stopLocation();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only when none exists. deactivate nulls it, so the next activate
        // creates a fresh one.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                // The location SDK refuses to start before its privacy consent is given.
                e.printStackTrace();
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 单次定位
            mLocationOption.setOnceLocation(true);
            // Starts at once. If permission is still missing, onRequestPermissionsResult starts it
            // again after the grant.
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first makes any late callback a no-op before the client is stopped
        // and destroyed.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public int preferredStatusBarStyle() {
        return 3;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

}
