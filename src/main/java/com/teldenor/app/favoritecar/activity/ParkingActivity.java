/*
 * Shows a Baidu map at the device's position and keeps searching for parking lots near it.
 * onCreate checks connectivity and then starts a LocationClient that calls back into this activity
 * about every 10 s. Each fix moves the my-location marker, stores currentLocation and runs a
 * nearby search whose results go to ParkingSearchListener. PoiClickOverlay requests details for a
 * tapped marker through the same shared poiSearch. The MapView lifecycle follows onPause, onResume
 * and onDestroy, and onDestroy also releases the search and stops location updates.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

public class ParkingActivity extends BaseActivity implements BDLocationListener, View.OnClickListener {
    protected MapView mapView;
    /**
     * Set on each location fix; searchNearbyParking uses it as the search centre, so no search can
     * run before the first fix.
     */
    private LatLng currentLocation;
    private LocationClient locationClient;
    protected BaiduMap baiduMap;
    /**
     * Rebuilt on every search rather than reused.
     */
    private PoiNearbySearchOption nearbySearchOption;

    private PoiSearch poiSearch;
    private int pageIndex = 0;
    private LinearLayout backButton;
    /**
     * Keyword sent with every nearby search.
     */
    private String searchKeyword = "停车场";

    /**
     * 地图缩放到默认级别
     */
    private void zoomMapToDefault() {
        // Level 16 is applied once from onCreate, before any fix arrives.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f);
        baiduMap.setMapStatus(mapStatusUpdate);
    }


    /**
     * 创建定位选项
     */
    private LocationClientOption createLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        // 设置定位模式：高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度
        locationOption.setCoorType("bd09ll");
        // 返回的定位结果包含地址信息
        locationOption.setAddrType("all");
        // 设置发起请求的间隔时间
        locationOption.setScanSpan(10000);
        // 设置是否使用GPS
        locationOption.setOpenGps(true);
        return locationOption;
    }

    /**
     * 搜索附近的停车场
     */
    private void searchNearbyParking() {
        // This runs on every location callback (about every 10 s with a 10000 ms scan span); the
        // first one creates the PoiSearch, the later ones reuse it, and onDestroy destroys it.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        // Each request covers a 5000 m radius around the latest fix, with 10 results per page, and
        // always asks for page 1.
        nearbySearchOption = new PoiNearbySearchOption().location(currentLocation).keyword(searchKeyword).pageCapacity(10).radius(5000).pageNum(1);
        // A fresh listener is attached on every search to the same PoiSearch, so the latest one
        // receives both nearby and detail results.
        poiSearch.setOnGetPoiSearchResultListener(new ParkingSearchListener(ParkingActivity.this));
        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A new client is created on each call; onCreate calls this once, and onDestroy stops the
        // one stored here.
        locationClient = new LocationClient(getApplication());
        // 定位初始化
        LocationClientOption locationClientOption = createLocationOption();
        // 设置定位参数
        locationClient.setLocOption(locationClientOption);
        // 注册locationListener监听器
        locationClient.registerLocationListener(this);
        // 开始定位
        locationClient.start();
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {
            // The loop returns true at the first entry in CONNECTED state. For example, with wifi
            // disconnected and mobile connected, it returns true on the mobile entry. A null
            // manager, a null array or no connected entry gives false.
            NetworkInfo[] networkInfoArry = connectivityManager.getAllNetworkInfo();
            if (networkInfoArry != null) {
                for (int i = 0; i < networkInfoArry.length; i++) {
                    if (networkInfoArry[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hotspot messages are ignored; only location fixes drive this screen.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here closes the screen.
        this.finish();
    }

    /**
     * POI搜索结果覆盖物
     */
    class PoiClickOverlay extends PoiOverlay {
        public PoiClickOverlay(BaiduMap arg0) {
            super(arg0);
        }

        @Override
        public boolean onPoiClick(int index) {
            // index is the tapped marker's position in the overlay's result list.
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
            String info = "地址：" + poiInfo.address + ", 商户名：" + poiInfo.name + "， 电话号码：" + poiInfo.phoneNum;
            // 点击时搜索该POI的详细信息
            PoiDetailSearchOption detailSearchOption = new PoiDetailSearchOption().poiUid(poiInfo.uid);
            // poiSearch exists only after the first fix has run searchNearbyParking, which is also
            // what gives the overlay results to tap.
            poiSearch.searchPoiDetail(detailSearchOption);
            // Returning true marks the tap as handled.
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packing);

        // 得到地图
        mapView = findViewById(R.id.bmapView);

        backButton = findViewById(R.id.return_button);
        backButton.setOnClickListener(this);
        baiduMap = mapView.getMap();

        // Without a connection no location client is started, so no fixes or searches ever happen.
        if (isNetworkAvailable(this)) {
            // 开始定位
            startLocation();
        } else {
            finish();
            Toast.makeText(this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
        }

        // 地图缩放到默认级别
        zoomMapToDefault();

        // 设置我的位置可用
        baiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both may still be null if no fix arrived or the network check failed, hence the checks.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        if (bdLocation != null) {
            // Stored before the search, which centres its query on this value.
            currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            // Heading is fixed at 0, and the accuracy circle uses the fix's own radius.
            MyLocationData myLocationData = new MyLocationData.Builder().latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).direction(0)
                    // 这里可以设置半径
                    .accuracy(bdLocation.getRadius()).build();

            // setMyLocationEnabled was called in onCreate, so the marker shows this data.
            if (myLocationData != null && baiduMap != null) {
                // 设置定位数据
                baiduMap.setMyLocationData(myLocationData);
            }

            // 搜索停车场
            searchNearbyParking();
        } else {
            // A null fix ends the activity instead of searching.
            finish();
            Toast.makeText(this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
