/*
 * Keeps the signed-in user's car list and sends car edits to the server. Through the BaseModel
 * hooks, getParams and getPath request car/getCars with the stored uid and token, and
 * applyResponse fills a CarsResult and saves the default car's id in the "user" preference store.
 * addCar, updateCar, bindCar and deleteCar each build their own JSON body and queue a POST with a
 * per-action listener. The two broadcast helpers send status codes, and listeners such as
 * CarStatusOkListener trigger them.
 */
package com.teldenor.app.favoritecar.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarsModel extends BaseModel<CarsModel.CarsResult> {
	/**
	 * One car as the server describes it; Serializable, so it can be placed in Intent extras.
	 */
	public static class CarInfo implements Serializable {
		public int isDefault;
		public int isBind;
		public int carId;
		public String CarNo;
		public String FarmeNo;
		public String engineNo;
		public String brandName;
		public String brandId;
		public String seriesName;
		public String seriesId;
		public String LogoUrl;
		public String purchaseDate;
		public String CarModel;

		public CarInfo() {
			this.isDefault = 0;
			this.isBind = 0;
			this.carId = 0;
			this.CarNo = "";
			this.FarmeNo = "";
			this.engineNo = "";
			this.brandName = "";
			this.brandId = "";
			this.seriesName = "";
			this.seriesId = "";
			this.LogoUrl = "";
			this.purchaseDate = "";
			this.CarModel = "";
		}

		/**
		 * Several JSON keys differ from the field names, for example "frameNo" fills FarmeNo and
		 * "brandLogo" fills LogoUrl. Every key is required, so one missing key throws and fails
		 * the whole list.
		 */
		public static CarInfo getCarInfoByJS(JSONObject car) throws JSONException {
			CarInfo carInfo = new CarInfo();
			carInfo.isDefault = car.getInt("isDefault");
			carInfo.carId = car.getInt("carId");
			carInfo.CarNo = car.getString("carNo");
			carInfo.isBind = car.getInt("isBind");
			carInfo.FarmeNo = car.getString("frameNo");
			carInfo.engineNo = car.getString("engineNo");
			carInfo.brandName = car.getString("brandName");
			carInfo.brandId = car.getString("brandId");
			carInfo.seriesId = car.getString("seriesId");
			carInfo.seriesName = car.getString("seriesName");
			carInfo.LogoUrl = car.getString("brandLogo");
			carInfo.purchaseDate = car.getString("purchaseDate");
			carInfo.CarModel = car.getString("CarModel");
			return carInfo;
		}
	}

	public static class CarsResult {
		public int status;
		public List<CarInfo> cars;

		public CarsResult() {
			// Stays 1 until a reply says otherwise; applyResponse also falls back to 1 when the
			// result has no status.
			this.status = 1;
			this.cars = new ArrayList<CarsModel.CarInfo>();
		}
	}

	public CarsModel(Context context) {
		super(context);
	}

	/**
	 * Sends the status code as the "status" extra on the car status action through the model's
	 * context; CarStatusOkListener uses code 2.
	 */
	void broadcastStatus(int status, Activity activity, boolean stop, boolean msg) {
		Intent i = new Intent();
		i.setAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST");
		i.putExtra("status", status);
		context.sendBroadcast(i);
	}

	/**
	 * Same action as broadcastStatus with the text added as "msg"; CarStatusMessageListener uses
	 * code 5.
	 */
	void broadcastStatusMessage(int status, Activity activity,
			boolean stop, boolean msg, String message) {
		Intent i = new Intent();
		i.setAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST");
		i.putExtra("status", status);
		i.putExtra("msg", message);
		context.sendBroadcast(i);
	}

	/**
	 * Posts a new car to car/addCar with the user's uid and token and the car's number, brand,
	 * series, purchase date, frame and engine numbers; unlike updateCar, no carId goes along.
	 */
	public void addCar(Activity activity, CarInfo car) {
		AddCarListener listener = new AddCarListener(this,
				activity, activity);
		Applications app = Applications.getInstance();
		PreferenceStore pref = new PreferenceStore(app, "user");
		String uid = pref.get("uid", String.class);
		String token = pref.get("token", String.class);
		Map<String, String> params = new HashMap();
		params.put("uid", uid);
		params.put("token", token);
		params.put("carNo", car.CarNo);
		params.put("brandId", car.brandId);
		params.put("seriesId", car.seriesId);
		params.put("purchaseDate", car.purchaseDate);
		params.put("frameNo", car.FarmeNo);
		params.put("engineNo", car.engineNo);
		JSONObject jsonObject = new JSONObject(params);
		// One listener object fills both listener slots of PostJsonRequest, and the request is
		// queued with this model as the second addRequest argument.
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "car/addCar",
				jsonObject.toString(), listener, listener, activity), this);
	}

	@Override
	protected boolean isValid(CarsResult data) {
		return false;
	}

	/**
	 * 解析车辆列表数据
	 */
	@Override
	protected boolean applyResponse(JSONObject response, CarsResult carsResult) {
		if (response == null) {
			return false;
		}
		Log.d("main...........", "CAR.............Model...." + response.toString());
		// The list is emptied before any check, so a non-"0" code or a JSONException leaves
		// carsResult with no cars.
		carsResult.cars.clear();
		try {
			String errorCode = response.getString("errorCode");
			// Only errorCode "0" counts as success; any other code returns false.
			if ("0".equals(errorCode)) {
				JSONObject car = (JSONObject) response.get("result");
				// 0 while a device is bound: the default car may not change then.
				carsResult.status = car.optInt("status", 1);
				JSONArray carList = car.getJSONArray("cars");
				if (carList == null) {
					return false;
				}
				// Cars are kept in server order, skipping null entries.
				for (int i = 0; i < carList.length(); i++) {
					JSONObject nextcar = carList.getJSONObject(i);
					if (nextcar == null) {
						continue;
					}
					carsResult.cars.add(CarInfo.getCarInfoByJS(nextcar));
				}
				// The car tab reads the default car from the "user" store; "" when there is none.
				String defaultCarId = "";
				// For example, carIds 7 with isDefault 0 and 12 with isDefault 1 store "12"; with
				// two flagged cars the later one wins.
				for (CarInfo info : carsResult.cars) {
					if (info.isDefault == 1) {
						defaultCarId = info.carId + "";
					}
				}
				// Written only on a "0" reply after the list parsed fully, so a failed request
				// leaves the stored carId as it was.
				new PreferenceStore(Applications.getInstance(), "user").put("carId", defaultCarId);
			} else {
				return false;
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Makes the given car the default by posting only its carId, with uid and token, to
	 * car/setDefaultCar; the car list is not refetched here.
	 */
	public void bindCar(Activity activity, CarInfo car) {
		BindCarListener listener = new BindCarListener(this,
				activity, activity);
		Applications app = Applications.getInstance();
		PreferenceStore pref = new PreferenceStore(app, "user");
		String uid = pref.get("uid", String.class);
		String token = pref.get("token", String.class);
		Map<String, String> params = new HashMap();
		params.put("uid", uid);
		params.put("token", token);
		params.put("carId", car.carId + "");
		JSONObject jsonObject = new JSONObject(params);
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "car/setDefaultCar",
				jsonObject.toString(), listener, listener, activity), this);
	}

	@Override
	protected String getBroadcastAction() {
		return "com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST";
	}

	/**
	 * Posts the car's id to car/deleteCar; the DeleteCarListener built here is the owner the two
	 * car-status listeners report through.
	 */
	public void deleteCar(Activity activity, CarInfo car) {
		DeleteCarListener listener = new DeleteCarListener(this,
				activity, activity);
		Applications app = Applications.getInstance();
		PreferenceStore pref = new PreferenceStore(app, "user");
		String uid = pref.get("uid", String.class);
		String token = pref.get("token", String.class);
		Map<String, String> params = new HashMap();
		params.put("uid", uid);
		params.put("token", token);
		params.put("carId", car.carId + "");
		JSONObject jsonObject = new JSONObject(params);
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "car/deleteCar",
				jsonObject.toString(), listener, listener, activity), this);
	}

	@Override
	public CarsResult createData() {
		return new CarsResult();
	}

	/**
	 * Sends the same fields as addCar plus carId, which identifies the car to change.
	 */
	public void updateCar(Activity activity, CarInfo car) {
		UpdateCarListener listener = new UpdateCarListener(this,
				activity, activity);
		Applications app = Applications.getInstance();
		PreferenceStore pref = new PreferenceStore(app, "user");
		String uid = pref.get("uid", String.class);
		String token = pref.get("token", String.class);
		Map<String, String> params = new HashMap();
		params.put("uid", uid);
		params.put("token", token);
		params.put("carNo", car.CarNo);
		// carId is an int, so appending "" turns it into a string for the String map; for example,
		// 12 becomes "12".
		params.put("carId", car.carId + "");
		params.put("brandId", car.brandId);
		params.put("seriesId", car.seriesId);
		params.put("purchaseDate", car.purchaseDate);
		params.put("frameNo", car.FarmeNo);
		params.put("engineNo", car.engineNo);
		JSONObject jsonObject = new JSONObject(params);
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "car/updateCar",
				jsonObject.toString(), listener, listener, activity), this);
	}

	/**
	 * The list request body holds just uid and token from the "user" store.
	 */
	@Override
	protected String getParams() {
		Applications app = Applications.getInstance();
		PreferenceStore pref = new PreferenceStore(app, "user");
		String uid = pref.get("uid", String.class);
		String token = pref.get("token", String.class);
		Map<String, String> params = new HashMap();
		params.put("uid", uid);
		params.put("token", token);
		JSONObject jsonObject = new JSONObject(params);
		return jsonObject.toString();
	}

	@Override
	protected String getPath() {
		return "car/getCars";
	}
}
