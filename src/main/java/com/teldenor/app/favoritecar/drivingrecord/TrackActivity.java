/*
 * Shows one trip on a Baidu map. onCreate reads the trip's stats as strings and its GPS list from
 * the intent extras. initViews then fills the labels, converts every GPS point to Baidu
 * coordinates into points, draws the track and reverse-geocodes the first point. Address results
 * arrive asynchronously through listeners that are handed the activity. onDestroy clears the map
 * and releases the geocoder and the map view.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseActivity implements View.OnClickListener {

    private BaiduMap baiduMap;
    private MapView mapView;
    private TextView scoreView;
    private TextView mileageView;
    private TextView timeView;
    private TextView speedView;
    private TextView accelerationView;
    private TextView decelerationView;
    private TextView swerveView;
    TextView startPositionView;
    TextView endPositionView;
    private TextView endTimeView;

    /**
     * Extra values read as strings in onCreate; tripTime must parse as an integer count of
     * seconds.
     */
    private String score;
    private String endTime;
    private String endPosition;
    private String mileage;
    private String accelerationCount;
    private String decelerationCount;
    private String tripTime;
    private String fuelConsumption;
    /**
     * Indexed at its first and last entries, so it must hold at least one point; the shown
     * launcher opens this screen only for trips with more than one point.
     */
    private ArrayList<GpsData> gpsList;
    /**
     * Ends up referring to the end marker, because the start marker is overwritten right after it
     * is added.
     */
    private Marker marker;
    BitmapDescriptor startIcon;
    /**
     * Created on the main looper the first time reverseGeocode runs.
     */
    Handler handler;
    /**
     * One GeoCoder serves the whole screen; each reverseGeocode call sets a new result listener on
     * it before sending the request.
     */
    GeoCoder geoCoder;

    /**
     * Set up in onCreate to convert from GPS coordinates; each use sets a point with coord and
     * reads the result with convert.
     */
    CoordinateConverter converter;

    String address;

    public static interface TrackAddressCallback {
        void onAddressResult(String address);
    }

    /**
     * Sends an asynchronous reverse-geocode request and returns the address field as it stands at
     * call time; the result itself reaches the callback through ReverseGeoCodeListener.
     */
    private String reverseGeocode(LatLng point, final TrackAddressCallback callback) {

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this, callback));

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));

        return address;
    }

    /**
     * Depends on onCreate having set the extras, converter and geoCoder first.
     */
    private void initViews() {

        findViewById(R.id.about_activity_return).setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();

        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // Hides the map view's child at index 1 when there is one.
        View child = mapView.getChildAt(1);
        if (child != null) {
            child.setVisibility(View.INVISIBLE);
        }

        endTimeView = (TextView) findViewById(R.id.time);

        endTimeView.setText(endTime);

        startPositionView = (TextView) findViewById(R.id.start_sPosition);

        endPositionView = (TextView) findViewById(R.id.stop_ePosition);

        scoreView = (TextView) findViewById(R.id.drive_socre);
        mileageView = (TextView) findViewById(R.id.drive_mileage);
        timeView = (TextView) findViewById(R.id.drive_time);
        speedView = (TextView) findViewById(R.id.drive_speed);
        accelerationView = (TextView) findViewById(R.id.drive_add);
        decelerationView = (TextView) findViewById(R.id.drive_cutback);
        swerveView = (TextView) findViewById(R.id.drive_swerve);

        scoreView.setText(score);

        // tripTime is in seconds: 3725 gives 1 hour and 2 minutes, shown as 1'2", and leftover
        // seconds are dropped.
        int hour = Integer.parseInt(tripTime) / 3600;
        int min = Integer.parseInt(tripTime) % 3600 / 60;
        timeView.setText(hour + "'" + min + "\"");

        mileageView.setText(mileage);

        // The speed label shows the fuel consumption string.
        speedView.setText(fuelConsumption);

        accelerationView.setText(accelerationCount);
        decelerationView.setText(decelerationCount);

        // Rebuilt from scratch so that points has the same length as gpsList, with one converted
        // point per GPS entry.
        points.clear();
        for (int i = 0; i < gpsList.size(); i++) {
            converter.coord(new LatLng(gpsList.get(i).lat, gpsList.get(i).lng));

            LatLng desLatLng = converter.convert();

            points.add(desLatLng);
        }

        Log.d("main....", "TrackActivity.....总共有....gpslist.size=" +gpsList.size());

        // Both steps read the first GPS point; the geocode answer arrives later, after the track
        // is drawn.
        locateStart();
        drawTrack();

    }


    /**
     * Converts the last GPS point and reverse-geocodes it with an EndPointGeoListener; because it
     * shares geoCoder, its listener replaces any earlier one.
     */
    final void locateEnd() {
        LatLng end = new LatLng(gpsList.get(gpsList.size() - 1).lat, gpsList.get(gpsList.size() - 1).lng);

        Log.d("main....", "TrackActivity.....终点=" + end);
        converter.coord(end);
        LatLng desEnd = converter.convert();
        Log.d("main....", "TrackActivity.....纠偏后终点=" + desEnd);


        reverseGeocode(desEnd, new EndPointGeoListener(this));

    }
    Integer startIndex = 0;

    private void locateStart() {

        LatLng start = new LatLng(gpsList.get(0).lat, gpsList.get(0).lng);

        Log.d("main................", "TrackActivity..起点=" + start);
        converter.coord(start);
        LatLng desStart = converter.convert();
        reverseGeocode(desStart, new StartPointGeoListener(this));
    }

    List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Draws a 5-pixel polyline in color 0xFF0DC203 through all converted points, centers the map
     * on the first point, and adds draggable start and end markers.
     */
    public void drawTrack() {


        OverlayOptions polylineOption = new PolylineOptions().width(5).color(0xFF0DC203).points(points);

        baiduMap.addOverlay(polylineOption);

        LatLng latLng = points.get(0);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.setMapStatus(update);



        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.start_point);

        OverlayOptions startOptions = new MarkerOptions().position(points.get(startIndex)).icon(startIcon)
                .draggable(true);
        marker = (Marker) baiduMap.addOverlay(startOptions);

        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.end_point);

        // gpsList.size() - 1 is a valid index into points because the two lists have the same
        // length.
        OverlayOptions endOptions = new MarkerOptions().position(points.get(gpsList.size() - 1)).icon(endIcon)
                .draggable(true);
        marker = (Marker) baiduMap.addOverlay(endOptions);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_activity_return:
                finish();
                break;
        }

    }

    /**
     * getExtras() must be non-null; getExtras().getString and getStringExtra both read the same
     * bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);

        score = getIntent().getExtras().getString("score");
        endTime = getIntent().getStringExtra("etime");
        endPosition = getIntent().getStringExtra("ePosition");
        mileage = getIntent().getExtras().getString("mileageOfTrip");
        accelerationCount = getIntent().getStringExtra("extremeAccelerationCount");
        decelerationCount = getIntent().getExtras().getString("extremeDecelerationCount");
        tripTime = getIntent().getStringExtra("timeOfTrip");
        fuelConsumption = getIntent().getStringExtra("fuelConsumptionOfTrip");
        // Unchecked cast of the list that TripListAdapter stores under "gpslist".
        gpsList = (ArrayList<GpsData>) getIntent().getExtras().getSerializable("gpslist");

        // The converter and the geocoder must exist before initViews, which uses them for every
        // point and for the start address.
        converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);


        geoCoder = GeoCoder.newInstance();
        initViews();

    }

    /**
     * The geocoder is destroyed here so no further results arrive after the screen is gone, and
     * the map view releases its map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        baiduMap.clear();

        geoCoder.destroy();
        mapView.onDestroy();
    }
}
