/*
 * Plans and draws a driving route on a Baidu map from the stored current city to a point passed in
 * the intent. onCreate reads the "lat"/"lon" extras and the "SettingCurrentCity" CityInfo from the
 * model registry, builds both points, then sets up the map and starts the search. The search
 * answers asynchronously through onGetDrivingRouteResult, which draws the first route and zooms to
 * fit it; the other route callbacks are empty because only a driving search is sent.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.model.CityInfo;

public class NavigationActivity extends BaseActivity implements
        View.OnClickListener, OnGetRoutePlanResultListener {

    protected BaiduMap baiduMap;

    protected MapView mapView;

    /**
     * Route origin, set in onCreate from the current city's coordinates.
     */
    protected LatLng startPoint;

    /**
     * Route destination, set in onCreate from the intent's lat/lon extras.
     */
    protected LatLng endPoint;

    private CityInfo currentCity;

    private double latitude;
    private double longitude;

    private void initViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
    }

    private void startRouteSearch() {
        // 搜索获取路线信息
        RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);

        PlanNode startNode = PlanNode.withLocation(startPoint);
        PlanNode endNode = PlanNode.withLocation(endPoint);
        // The ECAR_DIS_FIRST policy is used; the result arrives later on the listener, not as a
        // return value.
        routeSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(startNode).to(endNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        float level = baiduMap.getMapStatus().zoom;
        // Zoom 16 is applied at once as an interim view; zoomToSpan on a successful result
        // replaces it.
        MapStatusUpdate mUpdate = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(mUpdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        
        // getDoubleExtra falls back to the field's current value, which is still 0.0 here, so a
        // missing extra puts that coordinate at 0.
        latitude=getIntent().getDoubleExtra("lat", latitude);
        longitude=getIntent().getDoubleExtra("lon", longitude);
        // The cast expects the "SettingCurrentCity" setting to be a CityInfo; its latitude and
        // longitude become the start point.
        currentCity = (CityInfo) Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
        endPoint = new LatLng(latitude, longitude);
        startPoint = new LatLng(currentCity.getLatitude(), currentCity.getLongitude());

        // Both points are set first because startRouteSearch builds its plan nodes from them, and
        // initViews runs before it to supply baiduMap.
        initViews();
        startRouteSearch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is given the activity's pause, resume and destroy calls so it can manage its
        // own rendering.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared before the MapView is destroyed.
        baiduMap.clear();
        mapView.onDestroy();
        finish();
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code other than NO_ERROR shows a "no result found" toast and
        // stops here.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(NavigationActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(NavigationActivity.this, "抱歉，你说输入的地址不准确",
                    Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteOverlay overlayManager = new DrivingRouteOverlay(
                    baiduMap);
            baiduMap.setOnMarkerClickListener(overlayManager);
            // Only the first planned route line is drawn; the overlay also receives marker taps on
            // the map.
            overlayManager.setData(result.getRouteLines().get(0));
            // 添加到地图
            overlayManager.addToMap();
            overlayManager.zoomToSpan();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

}
