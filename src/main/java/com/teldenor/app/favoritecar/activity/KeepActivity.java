/*
 * Shows a Baidu map centred on the device and searches nearby places for a keyword chosen with
 * radio buttons. onCreate starts the location client only when some network is connected. Each
 * location fix in onReceiveLocation stores currentLatLng, updates the my-location marker and runs
 * searchNearby with the current keyword. Button clicks change the keyword, reset the zoom and
 * search again around the last position. onPause, onResume and onDestroy forward the lifecycle to
 * the MapView, and onDestroy also releases the search and stops location updates.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public class KeepActivity extends BaseActivity implements View.OnClickListener,
		BDLocationListener {
	protected MapView mapView;
	protected BaiduMap baiduMap;
	private RadioButton button4s;
	private RadioButton buttonQicmeir;
	private RadioButton buttonXiche;
	private RadioButton buttonHaiyou;
	private RadioButton buttonChongdian;
	private LinearLayout returnLayout;
	private LocationClient locationClient;

	private PoiSearch poiSearch;

	/**
	 * The last location fix; it stays null until onReceiveLocation first gets a non-null location.
	 */
	private LatLng currentLatLng;

	/**
	 * Null until the first searchNearby; onClick checks it together with currentLatLng to tell
	 * whether any location has arrived.
	 */
	private PoiNearbySearchOption searchOption;
	/**
	 * The search keyword; it starts as the value the first radio button sets and is replaced on
	 * each button click.
	 */
	private String keyword = "加油站";

	private void zoomMap() {
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16f);
		baiduMap.setMapStatus(msu);
	}

	 /**
	  * Raised before every search, both in onReceiveLocation and in onClick; unlike the other
	  * fields it is package-visible.
	  */
	 boolean searchPending = true;

	private LocationClientOption createLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Requests bd09ll coordinates, the system the Baidu map uses for LatLng values.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// A scan span of 30000 ms makes location fixes, and so searches, repeat about every 30
		// seconds.
		option.setScanSpan(30000);
		option.setOpenGps(true);

		return option;
	}

	/**
	 * The first call makes the PoiSearch and later ones reuse it. Searches up to 5000 m around
	 * currentLatLng and returns the first page of 10 results.
	 */
	private void searchNearby() {

		// 初始化搜索组件
		if (poiSearch == null) {
			poiSearch = PoiSearch.newInstance();
		}
		// Rebuilt on every call so that it carries the latest currentLatLng and keyword; the
		// result listener is also set again each time before the request.
		searchOption = new PoiNearbySearchOption()
				.location(currentLatLng).keyword(keyword).pageCapacity(10)
				.radius(5000).pageNum(1);

		// 设置搜索监听器
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));

		// 提交搜索
		poiSearch.searchNearby(searchOption);

	}

	private void startLocation() {
		// The client reports to this activity's onReceiveLocation once started; onDestroy stops
		// it.
		locationClient = new LocationClient(this.getApplication()); // 声明LocationClient类
		LocationClientOption option = createLocationOption();
		locationClient.setLocOption(option);
		// 注册监听函数
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_keep);
		mapView = (MapView) findViewById(R.id.bmapView1);

		button4s = (RadioButton) findViewById(R.id.button_4sdian);
		button4s.setOnClickListener(this);
		buttonQicmeir = (RadioButton) findViewById(R.id.button_qicmeir);
		buttonQicmeir.setOnClickListener(this);
		buttonXiche = (RadioButton) findViewById(R.id.button_xiche);
		buttonXiche.setOnClickListener(this);
		buttonHaiyou = (RadioButton) findViewById(R.id.button_haiyou);
		buttonHaiyou.setOnClickListener(this);
		buttonChongdian = (RadioButton) findViewById(R.id.button_chongdian);
		buttonChongdian.setOnClickListener(this);
		returnLayout = (LinearLayout) findViewById(R.id.return_button);
		returnLayout.setOnClickListener(this);

		baiduMap = mapView.getMap();

		boolean isConn = isNetworkConnected(KeepActivity.this);
		if (isConn) {
			// 打开定位
			startLocation();
		} else {
			// Without a connection the screen finishes at once and shows a toast, yet zoomMap and
			// setMyLocationEnabled below still run.
			KeepActivity.this.finish();
			Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
					Toast.LENGTH_LONG).show();
		}
		zoomMap();
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * Returns true as soon as any network entry reports CONNECTED. A null manager, a null or empty
	 * array, or no connected entry gives false.
	 */
	public boolean isNetworkConnected(Activity activity) {
		// 如果仅仅是用来判断网络连接
		// 则可以使用 cm.getActiveNetworkInfo().isAvailable();
		ConnectivityManager cm = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
		if (networkInfo != null && networkInfo.length > 0) {
			for (int i = 0; i < networkInfo.length; i++) {
				if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onConnectHotSpotMessage(String s, int i) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			currentLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());

			// 更新定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).direction(0)
					.accuracy(location.getRadius()).build();
			if (locData != null) {
				if (baiduMap != null) {
					baiduMap.setMyLocationData(locData);
				}
			}
			// Every fix starts a new search, so results follow the device as it moves.
			searchPending = true;
			searchNearby();
		} else {
			// A null location closes the screen with the same network toast that onCreate uses.
			KeepActivity.this.finish();
			Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// poiSearch exists only after a first search, and locationClient only if onCreate found a
		// network, hence the null checks.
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
		// The MapView must follow the activity's pause and resume, which these two methods
		// forward.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * POI的点击处理
	 *
	 */
	class PoiClickOverlay extends PoiOverlay {

		public PoiClickOverlay(BaiduMap map) {
			super(map);
		}

		@Override
		public boolean onPoiClick(int position) {

			// position indexes the POI list of the result held by this overlay.
			PoiInfo info = getPoiResult().getAllPoi().get(position);

			String message = "地址：" + info.address + ", 商户名：" + info.name
					+ "， 电话号码：" + info.phoneNum;

			// 进行POI的详细检索，获取较详细的信息如评分、电话等信息
			PoiDetailSearchOption detailSearchOption = new PoiDetailSearchOption();
			detailSearchOption = detailSearchOption.poiUid(info.uid);
			// The detail search reuses poiSearch, so its result goes to the listener set in
			// searchNearby.
			poiSearch.searchPoiDetail(detailSearchOption);

			// Returning true marks the click as handled.
			return true;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_4sdian:
			keyword = "加油站";
			// The click stops with a toast only when currentLatLng and searchOption are both still
			// null. keyword has already been changed by then, so the next location fix searches
			// with it.
			if (currentLatLng == null && searchOption == null) {
				Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
						Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case R.id.button_qicmeir:
			keyword = "中国石油";
			if (currentLatLng == null && searchOption == null) {
				Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
						Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case R.id.button_xiche:
			keyword = "中国石化";
			if (currentLatLng == null && searchOption == null) {
				Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
						Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case R.id.button_haiyou:
			keyword = "中国海油";
			if (currentLatLng == null && searchOption == null) {
				Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
						Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case R.id.button_chongdian:
			keyword = "充电站";
			if (currentLatLng == null && searchOption == null) {
				Toast.makeText(KeepActivity.this, "当前网络不可用，请检查你的网络！",
						Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case R.id.return_button:
			this.finish();
			return;
		default:
			return;
		}

		// Zoom is reset to level 16, the same level zoomMap uses, before the new search.
		MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(16f);
		baiduMap.setMapStatus(zoomUpdate);

		searchPending = true;
		searchNearby();
	}
}
