/*
 * Shows the car's position on a Baidu map and refreshes it on a countdown. queryLocation posts the
 * stored uid and token. LocationCallback parses the reply, converts the GPS point into carLoc,
 * calls showCarOnMap and restarts CountdownHandler. The handler counts down from 10 once per
 * second and then queries again. The handler, the callback and the converter all work through this
 * activity's package-private fields.
 */
package com.teldenor.app.favoritecar.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Converted car position, set by LocationCallback and read by updateMap and showCarOnMap, so
     * those two must run only after it is set.
     */
    LatLng carLoc;
    Handler countdownHandler;
    TextView countdownText;
    private BaiduMap baiduMap;
    private boolean isFirst;
    BaseActivity.JsonCallback locationCallback;
    private MapView mapView;
    String latitude;
    String longitude;
    CoordinateConverter coordConverter;
    /**
     * Seconds until the next query, shown as two digits; CountdownHandler counts it down and
     * resets it to 10.
     */
    int countdown;

    public FindCarActivity() {
        this.countdown = 10;
        this.isFirst = true;
        this.locationCallback = new LocationCallback(this);
        this.countdownHandler = new CountdownHandler(this);
    }

    final void queryLocation() {
        PreferenceStore userPref = new PreferenceStore(Applications.getInstance(), "user");
        String myUserId = userPref.get("uid", String.class);
        String myToken = userPref.get("token", String.class);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", myUserId);
        parameters.put("token", myToken);
        // 201: no loading dialog while polling
        RequestManager.addRequest(new PostJsonRequest(201, ApiConfig.baseUrl + "obd/getCarLocation",
                new JSONObject(parameters).toString(), createListener(this.locationCallback), createErrorListener(), this), this);
    }

    /**
     * Sets carLoc as the my-location point with a fixed accuracy and direction, then animates the
     * camera to it.
     */
    private void updateMap() {
        this.baiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder().accuracy(100.0f).direction(90.0f).latitude(this.carLoc.latitude).longitude(this.carLoc.longitude).build();
        float zoom;
        // zoom in close only on the first update, afterwards keep the user's zoom
        if (this.isFirst) {
            this.isFirst = false;
            zoom = this.baiduMap.getMaxZoomLevel() - 2.0f;
        } else {
            zoom = this.baiduMap.getMapStatus().zoom;
        }
        this.baiduMap.setMyLocationData(locData);
        this.baiduMap.setMyLocationEnabled(true);
        this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(this.carLoc, zoom));
    }

    private void initViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        this.mapView = (MapView) findViewById(R.id.bmapView);
        this.countdownText = (TextView) findViewById(R.id.shuaxin);
        this.baiduMap = this.mapView.getMap();
        // The converter is set to GPS input once here; LocationCallback reuses it for every point.
        this.coordConverter = new CoordinateConverter();
        this.coordConverter.from(CoordinateConverter.CoordType.GPS);
        // %02d pads to two digits, so 10 shows as "10" and 9 as "09".
        this.countdownText.setText(String.format("%02d", this.countdown));
    }

    /**
     * Uses map type 1 with traffic shown; clear() removes the previous marker and text overlay, so
     * each refresh draws only the current position.
     */
    public void showCarOnMap() {
        SDKInitializer.initialize(getApplicationContext());
        updateMap();
        this.baiduMap.setMapType(1);
        this.baiduMap.setTrafficEnabled(true);
        this.baiduMap.clear();
        this.baiduMap.addOverlay(new MarkerOptions().position(this.carLoc).icon(BitmapDescriptorFactory.fromResource(R.drawable.find_car_locus)));
        this.baiduMap.addOverlay(new TextOptions().bgColor(-1426063616).fontSize(28).fontColor(Color.MAGENTA).rotate(0.0f).position(this.carLoc));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                finish();
            default:
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findcar);
        this.isFirst = true;
        initViews();
        queryLocation();
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes every pending tick, so the handler neither queries nor updates views after
        // destroy.
        while (this.countdownHandler.hasMessages(1)) {
            this.countdownHandler.removeMessages(1);
        }
    }
}
