/*
 * Shows one device, passed as the device extra, and lets the user bind it to a car chosen from a
 * spinner or unbind it. onCreate creates the empty car list, registers the cars-change receiver,
 * binds views and asks the registry's NetworkCarsDataModel for cars. The save button posts
 * equipment/bindCar with eType "0", and the update button posts equipment/unbindEquipment with
 * eType "3". Both requests carry the stored uid and token, and their responses go to carsCallback
 * and deviceCallback respectively.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PatronLog;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.app.favoritecar.model.DevicesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShowDeviceInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private AppSession appSession;

	private DevicesModel.DeviceInfo deviceInfo;
	/**
	 * Starts disabled in bindViews; nothing in this class enables it.
	 */
	View saveButton;

	/**
	 * Reads the activity's carList directly, so carList must exist before the adapter is attached.
	 * Each row shows the plate and is tagged with its CarInfo.
	 */
	class CarSpinnerAdapter extends BaseAdapter {

		public CarSpinnerAdapter() {
		}

		@Override
		public int getCount() {
			return carList.size();
		}

		@Override
		public Object getItem(int position) {
			return carList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CarsModel.CarInfo carInfo = carList.get(position);
			// A layout is inflated only when no recycled view is supplied; the text and tag are
			// set on every call.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.layout_select_car_spinner_item, null);
			}

			TextView textView = (TextView) convertView
					.findViewById(R.id.layout_select_car_spinner_item_text);
			textView.setText(carInfo.CarNo);
			convertView.setTag(carInfo);
			return convertView;
		}
	}

	CarSpinnerAdapter carSpinnerAdapter;
	List<CarsModel.CarInfo> carList;
	private Spinner carSpinner;
	/**
	 * previousCarIndex is restored when the request-1 result is not OK; selectCurrentCar updates
	 * selectedCarIndex.
	 */
	int selectedCarIndex = 0;
	int previousCarIndex = 0;

	private AdapterView.OnItemSelectedListener carSelectedListener = new ShowDeviceInfoItemSelectedListener(this);

	private BroadcastReceiver changeReceiver = new ShowDeviceInfoCarsReceiver(this);

	private void bindViews() {
		findViewById(R.id.night_vision_info_return)
				.setOnClickListener(this);
		// The update_obd_info_save button is the one that unbinds the device.
		unbindButton = (Button) findViewById(R.id.update_obd_info_save);
		unbindButton.setOnClickListener(this);
		((EditText) findViewById(R.id.edit_obd)).setText(deviceInfo.uniqueId);
		((EditText) findViewById(R.id.edit_car_num)).setText(deviceInfo.CarNo);
		saveButton = findViewById(R.id.night_vision_info_save);
		saveButton.setOnClickListener(this);
		saveButton.setEnabled(false);

		carSpinner = (Spinner) findViewById(R.id.add_night_vision_select_car_spinner);
		carSpinnerAdapter = new CarSpinnerAdapter();
		carSpinner.setAdapter(carSpinnerAdapter);
		carSpinner.setOnItemSelectedListener(carSelectedListener);
	}

	/**
	 * Asks the registry's cars model for data with both flags set to true; nothing is returned
	 * here.
	 */
	private void loadCars() {
		Applications.getInstance().getModelRegistry()
				.getModel("NetworkCarsDataModel").request(this, true, true);
	}

	private void bindCarToDevice() {
		int carIndex = carSpinner.getSelectedItemPosition();
		// The last spinner position is refused with a toast instead of being bound. With an empty
		// list, size minus one is -1, the spinner's position for no selection, so that case is
		// refused too.
		if (carIndex == carList.size() - 1) {
			ListViewUtils.showToast(this,
					getString(R.string.hint_input_bound_car_is_null),
					Toast.LENGTH_SHORT);
			return;
		}
		CarsModel.CarInfo carInfo = carList.get(carIndex);

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		// Numeric ids are sent as strings inside the JSON body.
		params.put("eId", "" + deviceInfo.eId);
		params.put("carId", "" + carInfo.carId);
		params.put("eType", "0");

		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/bindCar",
				new JSONObject(params).toString(), createListener(carsCallback), createErrorListener(), this), this);
	}

	private void registerChangeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST");
		registerReceiver(changeReceiver, intentFilter);
	}

	/**
	 * Walks carList counting positions until a carId equals the device's: with ids 5, 9, 12 and a
	 * device carId of 9, the spinner moves to position 1.
	 */
	final void selectCurrentCar() {
		int index = 0;
		for (CarsModel.CarInfo carInfo : carList) {
			if (deviceInfo.carId != carInfo.carId) {
				index++;
				// If no car matches, neither the spinner nor selectedCarIndex changes.
				continue;
			}

			carSpinner.setSelection(index);
			selectedCarIndex = index;
			break;
		}
	}

	private void unbindDevice() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("eId", "" + deviceInfo.eId);
		params.put("eType", "3");

		JSONObject jsonObj = new JSONObject(params);
		PatronLog.logDebug("unBand........" + jsonObj.toString());
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/unbindEquipment",
				jsonObj.toString(), createListener(deviceCallback), createErrorListener(), this), this);
	}

	JsonCallback carsCallback = new ShowDeviceInfoBindCallback(this);

	Handler handler = new ShowDeviceInfoHandler(this);

	/**
	 * Field initializers run in declaration order, so userPrefs must stay above uid and token,
	 * which read from it when the activity is constructed.
	 */
	PreferenceStore userPrefs = new PreferenceStore(Applications.getInstance(), "user");
	String uid = userPrefs.get("uid", String.class);
	String token = userPrefs.get("token", String.class);

	private void unregisterChangeReceiver() {
		unregisterReceiver(changeReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On an OK result the cars are requested again and the last position of the list as it
		// stands is selected; otherwise the spinner returns to previousCarIndex.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				loadCars();
				carSpinner.setSelection(carList.size() - 1);
			}
			else {
				carSpinner.setSelection(previousCarIndex);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.night_vision_info_return:
			finish();
			break;
		case R.id.night_vision_info_save:
			bindCarToDevice();
			break;
		case R.id.update_obd_info_save:
			unbindDevice();
			break;
		}
	}

	JsonCallback deviceCallback = new ShowDeviceInfoUnbindCallback(this);
	private Button unbindButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_device_info);

		appSession = ((Applications) getApplication()).getSession();
		deviceInfo = (DevicesModel.DeviceInfo) getIntent().getSerializableExtra("device");

		// Created before bindViews attaches the adapter, whose getCount reads it.
		carList = new ArrayList<CarsModel.CarInfo>();

		// Registered before loadCars is called, so the receiver is already listening when the
		// request is made.
		registerChangeReceiver();

		bindViews();

		loadCars();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterChangeReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
