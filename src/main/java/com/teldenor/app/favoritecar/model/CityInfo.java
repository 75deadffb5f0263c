/*
 * Keeps the current city, saved in shared preferences under "CurrentCity", together with the
 * device coordinates from the Baidu location client. The constructor loads the saved city, or 深圳
 * when none is stored. It then registers a listener, configures the client for full addresses, GPS
 * and bd09ll coordinates, and starts locating. The listener writes latitude and longitude as fixes
 * arrive. setCity persists and broadcasts only real changes.
 */
package com.teldenor.app.favoritecar.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teldenor.app.common.SettingData;

public class CityInfo extends SettingData {

	private String city = ""; // 城市
	private String address = ""; // 地址
	private LocationClient locationClient; // 百度定位接口
	private CityLocationListener locationListener; // 百度定位监听
	private double latitude = 0.0; //纬度
	private double longitude = 0.0; //经度

	final class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}

			if (location.hasRadius()) {
				location.getRadius();
			}

			// A fix without an address string counts as failed and resets both coordinates to 0.0.
			// Callers therefore see 0.0 as "no usable position", not the last known one.
			if (TextUtils.isEmpty(location.getAddrStr())) { 
				// 定位失败
				latitude = 0.0;
				longitude = 0.0;
			} 
			else { // 定位成功
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		}

		@Override
		public void onConnectHotSpotMessage(String hotSpotInfo, int connectType) {

		}

		
	}

	private void startLocating() {
		locationClient.start();
		if (locationClient != null && locationClient.isStarted()) {
			// requestLocation is issued only once the client reports that it has started.
			locationClient.requestLocation();
		}
	}

	private void loadCity() {
		String savedCity = getPreferences().getString("CurrentCity", "");
		if (savedCity.isEmpty())
			city = "深圳";
		else
			city = savedCity;
	}

	private void saveCity() {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("CurrentCity", city);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	private void broadcastCityChange() {
		if (super.getContext() == null)
			return;

		// send broadcast
		Intent intent = new Intent();
		intent.setAction("com.teldenor.app.CityChange");
		intent.putExtra("city", city);
		// Limiting the intent to this app's package keeps the city change inside the app. When no
		// context is available nothing is sent at all.
		intent.setPackage(getContext().getPackageName());
		getContext().sendBroadcast(intent);
	}

	public CityInfo(Context context) {
		super(context);
		loadCity();

		locationClient = new LocationClient(getContext());

		locationListener = new CityLocationListener();

		// 注册位置监听
		locationClient.registerLocationListener(locationListener);

		// 定位参数设置
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		option.setProdName("定位我当前的位置"); // 设置产品线名称
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		locationClient.setLocOption(option);
		startLocating();
	}

	
	public void setCity(String c) {
		if (c == null)
			return;

		// A null or unchanged city does nothing: there is no write and no broadcast.
		if (!c.equals(city)) {
			city = c;
			saveCity();
			broadcastCityChange();
		}
	}

	public void setAddress(String addr) {
		address = addr;
	}
	
	public double getLatitude(){
		return latitude;
	}
	
	public String getCity() {
		return city;
	}
	
	public double getLongitude(){
		return longitude;
	}
	
	public String getAddress() {
		return address;
	}
}
