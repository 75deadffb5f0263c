/*
 * Shows one day of a car's recorded track on a Baidu map and plays it back. The search button
 * opens a year/month/day wheel picker in a popup, and requestPoints then posts a getTrack request
 * for that whole day; LocusDataCallback receives the reply. loadTrack converts each TrackPoint
 * from GPS to map coordinates, draws the polyline and marker, and calls resetOverlay, which sends
 * message 1 or 2 to a handler built on LocusHandlerCallback. Most fields are package-private and
 * are shared with the helper classes created in the field initializers (playing, index,
 * speedDelay, latLngs, trackPoints).
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.DateUtils;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.datapicker.NumericWheelAdapter;
import com.teldenor.widget.datapicker.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:历史轨迹查询
 */
public class LocusActivity extends BaseActivity implements View.OnClickListener {
	private MapView mapView;
	BaiduMap baiduMap;
	Marker marker;
	BitmapDescriptor markerIcon;
	/**
	 * resetOverlay reads this flag to choose between message 1 and message 2; nothing in this
	 * class sets it.
	 */
	boolean playing;
	String date;
	/**
	 * initMap sets this to convert from GPS, and loadTrack reuses it for every point.
	 */
	CoordinateConverter coordConverter;
	/**
	 * Distance from the first point to the shown point, in the units of TrackPoint.distance;
	 * showStats keeps the old value when pos is out of range.
	 */
	double totalKm;
	TextView distanceText, speedText, timeText, oilText;
	private View searchDataView;
	TextView locusDataText;
	private ArrayList<String> stringList = new ArrayList<String>();

	/**
	 * Marker position in latLngs; when it equals latLngs.size(), resetOverlay treats playback as
	 * finished and restarts from 0.
	 */
	Integer index = 0;
	/**
	 * Filled by loadTrack in the same order as trackPoints; showStats uses its size as the bound
	 * for trackPoints indexes.
	 */
	List<LatLng> latLngs = new ArrayList<LatLng>();
	List<LatLng> pendingLatLngs = new ArrayList<LatLng>();

	Bitmap iconBitmap = null;
	/**
	 * Step delay read by the playback helpers; it starts at 1200, and the slow, middle and quick
	 * buttons set it to 1200, 600 and 200.
	 */
	int speedDelay = 1200;

	/**
	 * resetOverlay posts its messages here, and onDestroy removes refreshTask from this same
	 * handler.
	 */
	Handler handler = new Handler(new LocusHandlerCallback(this));

	Runnable refreshTask = new LocusMoveTask(this);

	ArrayList<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
	/**
	 * Passed to createListener in requestPoints, so the getTrack response reaches
	 * LocusDataCallback.
	 */
	JsonCallback callback = new LocusDataCallback(this);
	/**
	 * Summary values written by showStats; loadTrack resets them to 0, 0 and "0" before each new
	 * track.
	 */
	double roundedKm = 0;
	int averageSpeed = 0;
	String usedTime = "0";
	private LayoutInflater inflater = null;

	/**
	 * 年、月、日选择滚轮
	 */
	WheelView yearWheel, monthWheel, dayWheel;

	/**
	 * 时间选择悬浮层
	 */
	PopupWindow datePopup;

	/**
	 * Attached to the year and month wheels only, not the day wheel.
	 */
	com.teldenor.widget.datapicker.OnWheelScrollListener wheelListener = new DatePickerChangeListener(
			this);

	/**
	 * 计算某月的天数
	 */
	private int daysInMonth(int year, int month) {
		// Every year divisible by 4 counts as leap, so year 2012, month 2 gives 29 and year 2013,
		// month 2 gives 28; any month not listed, even one outside 1 to 12, gives 30.
		int leap = year % 4 == 0 ? 1 : 0;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			return leap == 1 ? 29 : 28;
		}
		return 30;
	}

	/**
	 * 显示从起点到第pos个轨迹点的里程、速度和耗时
	 */
	void showStats(int pos) {
		// Example: distances 1000 at point 0 and 1520 at pos give totalKm 520; with pos at or past
		// latLngs.size(), the previous totalKm is shown instead.
		if (pos < latLngs.size()) {
			totalKm = trackPoints.get(pos).distance
					- trackPoints.get(0).distance;
		}
		// When totalKm comes from the int distances above it is a whole number, so 520 is shown as
		// 520.0.
		roundedKm = new BigDecimal(totalKm).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		String km = "行驶里程:" + roundedKm + "km";
		distanceText.setText(km);

		// This is the speed recorded at point pos, not a value averaged over the points.
		averageSpeed = trackPoints.get(pos).speed;
		speedText.setText("平均速度:" + averageSpeed + "km");
		// The int times become strings for DateUtils.formatTimestamp, and diffDateTime(end, start)
		// gives the elapsed text.
		int startTime = trackPoints.get(0).time;
		int nowTime = trackPoints.get(pos).time;
		String sTime = "" + startTime;
		String eTime = "" + nowTime;
		String start = DateUtils.formatTimestamp(sTime);
		String end = DateUtils.formatTimestamp(eTime);
		String time = DateUtils.diffDateTime(end, start);
		usedTime = time;
		timeText.setText("耗时:" + time);
	}

	/**
	 * 显示日期选择悬浮层
	 */
	private void showDatePopup(View v) {

		/** 创建一个PopupWindow对象 */
		datePopup = new PopupWindow(v, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 使其聚集
		datePopup.setFocusable(true);
		// 设置允许在外点击消失
		datePopup.setBackgroundDrawable(new BitmapDrawable());

		// 水平居中显示
		datePopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);

		datePopup
				.setOnDismissListener(new LocusPopupDismissListener(this));
	}

	/**
	 * Rebuilds the day adapter as 1 to daysInMonth with two-digit labels, so year 2012, month 2
	 * offers 01 to 29; the selected item is not changed here.
	 */
	final void updateDayWheel(int year, int month) {
		dayWheel.setAdapter(new NumericWheelAdapter(1, daysInMonth(
				year, month), "%02d"));
	}
	
	/**
	 * 创建日期选择器
	 */
	private View createDatePicker() {
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 month adapter.
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		View view = inflater.inflate(R.layout.datapick, null);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		// Offers 2010 up to the current year, so setCurrentItem(nowYear - 2010) maps 2010 to item
		// 0.
		yearWheel.setAdapter(new NumericWheelAdapter(2010, nowYear));
		yearWheel.setLabel("年");
		yearWheel.setCyclic(true);
		yearWheel.addChangingListener(wheelListener);

		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setLabel("月");
		monthWheel.setCyclic(true);
		monthWheel.addChangingListener(wheelListener);

		dayWheel = (WheelView) view.findViewById(R.id.day);
		updateDayWheel(nowYear, nowMonth);
		dayWheel.setLabel("日");
		dayWheel.setCyclic(true);

		yearWheel.setCurrentItem(nowYear - 2010);
		// Both adapters start at 1 on item 0, hence the minus one.
		monthWheel.setCurrentItem(nowMonth - 1);
		dayWheel.setCurrentItem(nowDay - 1);

		Button setButton = (Button) view.findViewById(R.id.set);
		setButton.setOnClickListener(new LocusDateConfirmClickListener(this));

		Button cancelButton = (Button) view.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new LocusPopupCancelClickListener(this));
		return view;
	}

	final void requestPoints() {
		Log.d("main........", "LocusActivity.....选择日期后请求 point");
		// The date is prefixed to both times to cover the whole day, so it must hold only the day
		// part.
		String st = date + " 00:00:00";
		String et = date + " 23:59:59";
		PreferenceStore user = new PreferenceStore(Applications.getInstance(),
				"user");
		String uid = user.get("uid", String.class);
		String token = user.get("token", String.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("stime", st);
		params.put("etime", et);
		// Asks for page 1 with limit 480; no further pages are requested here.
		params.put("limit", "480");
		params.put("page", "1");

		JSONObject jsonObject = new JSONObject(params);
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "obd/getTrack", jsonObject.toString(),
				createListener(callback), createErrorListener(), this), this);
	}

	final void loadTrack() {

		roundedKm = 0;
		averageSpeed = 0;
		usedTime = "0";

		// coord and convert work on the shared converter's state, so each point is set and then
		// converted before the next one.
		for (TrackPoint item : trackPoints) {
			coordConverter.coord(new LatLng(item.latitude, item.longitude));
			LatLng p = coordConverter.convert();
			latLngs.add(p);
		}
		// The handler runs on this thread, so the message sent by resetOverlay is handled only
		// after loadTrack returns, and drawTrack below has already run by then.
		resetOverlay(null);
		// latLngs needs at least one point here, or get(0) throws IndexOutOfBoundsException.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(
				latLngs.get(0).latitude, latLngs.get(0).longitude));

		baiduMap.setMapStatus(u);

		drawTrack();
	}

	final void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		MapStatusUpdateFactory.zoomTo(10f);
		// The zoom applied to the map is 16.
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(16f).build()));
		coordConverter = new CoordinateConverter();
		// Track points from the server are treated as GPS coordinates and converted to Baidu's.
		coordConverter.from(CoordType.GPS);
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		findViewById(R.id.return_button).setOnClickListener(this);
		findViewById(R.id.locus_data_search).setOnClickListener(this);
		findViewById(R.id.slow_speed).setOnClickListener(this);
		findViewById(R.id.middle_speed).setOnClickListener(this);
		findViewById(R.id.quick_speed).setOnClickListener(this);

		distanceText = (TextView) findViewById(R.id.user_distance);
		speedText = (TextView) findViewById(R.id.speed);
		timeText = (TextView) findViewById(R.id.use_time);
		oilText = (TextView) findViewById(R.id.use_oil);
		searchDataView = findViewById(R.id.search_data_view);
		locusDataText = (TextView) findViewById(R.id.locus_data_text);
	}

	public void drawTrack() {
		OverlayOptions ooPolyline = new PolylineOptions().width(5).color(0xAAFF0000).points(latLngs);
		baiduMap.addOverlay(ooPolyline);

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLngs.get(0));
		baiduMap.setMapStatus(u);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.find_car_locus);
		// The marker is placed at the current index, so after a restart it sits at point 0;
		// resetOverlay clears the map before redrawing, so old overlays do not pile up.
		OverlayOptions ooA = new MarkerOptions().position(latLngs.get(index))
		.icon(markerIcon).draggable(true);
		marker = (Marker) baiduMap.addOverlay(ooA);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			finish();
			break;
		case R.id.locus_data_search:
			// Each tap builds a new picker view and a new popup.
			View view = createDatePicker();
			showDatePopup(view);
			break;
		case R.id.slow_speed:
			speedDelay = 1200;
			break;
		case R.id.middle_speed:
			speedDelay = 600;
			break;
		case R.id.quick_speed:
			speedDelay = 200;
			break;
		default:
			break;
		}

	}

	/**
	 * time is passed to DateUtils.formatTimestamp as a string, and distance is subtracted to get
	 * totalKm.
	 */
	public class TrackPoint {
		double longitude;
		double latitude;
		int time;
		int speed;
		int distance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locus);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only the views are bound here; the map is set up later in initMap.
		initViews();
	}

	// The map view is found at the first date picked, so before that there is none to tell.
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		// playback stops before its map goes
		handler.removeCallbacks(refreshTask);
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * 回放
	 */
	public void resetOverlay(View view) {
		Message msg = null;
		if (!playing) {
			// Reaching the end clears the map, resets index and redraws before playback starts
			// again.
			if (index == latLngs.size()) {
				baiduMap.clear();
				index = 0;
				drawTrack();
			}
			msg = new Message();
			// Message 1 starts or continues playback and message 2 is sent while playing; both are
			// handled by LocusHandlerCallback.
			msg.what = 1;
		} else {
			msg = new Message();
			msg.what = 2;
		}
		handler.sendMessage(msg);
	}

}
