/*
 * Binds a scanned night-vision device to one of the user's cars. onCreate registers a cars-change
 * receiver and checks login. When checkLogin returns false it creates carList, sets up the views
 * (the device field gets a shortened scan result and the spinner gets an adapter over carList) and
 * asks the cars model to refresh. carList is shared by the adapter, the submit check and
 * onActivityResult, and the receiver, handler, selection listener and submit callback are each
 * built with this activity. submitDevice posts a JSON body carrying the stored uid and token to
 * equipment/addEquipment.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.model.CarsModel;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PatronLog;
import app.ui.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddNightVisionDeviceActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Reads the outer carList on every call, so the count and rows follow whatever that field
	 * holds at the time; item ids are just positions.
	 */
	class CarSpinnerAdapter extends BaseAdapter {
		TextView itemText;
		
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
			// Reuses convertView when one is supplied. The row's CarInfo is stored as the view tag
			// so handlers can recover the car from the view.
			CarsModel.CarInfo carInfo = carList.get(position);
			
			if(convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.layout_select_car_spinner_item, null);
			}
			
			// This field is overwritten on each getView call and so refers to the most recently
			// bound row.
			itemText = (TextView)convertView.findViewById(R.id.layout_select_car_spinner_item_text);
			itemText.setText(carInfo.CarNo);
			convertView.setTag(carInfo);
			
			return convertView;
		}
	}

	private AppSession appSession;
	private Spinner carSpinner;
	List<CarsModel.CarInfo> carList;
	CarSpinnerAdapter carAdapter;
	/**
	 * Restored by onActivityResult when the result is not OK.
	 */
	int lastSelection = 0;
	private BroadcastReceiver statusReceiver = new AddNightVisionCarsReceiver(this);
	JsonCallback callback = new AddNightVisionSubmitCallback(this);
	EditText deviceIdInput;
	boolean selectionChanged = false;
	
	// Accessor for the helper classes of this screen.
	static String shortDeviceIdOf(AddNightVisionDeviceActivity activity, String deviceId) {
		return activity.shortenDeviceId(deviceId);
	}
	
	// Drops the colons and keeps at most the last eight characters.
	private String shortenDeviceId(String deviceId) {
		deviceId = deviceId.replaceAll(":", "");
		int s = Math.max(0, deviceId.length() - 8);
		int e = deviceId.length();
		return deviceId.subSequence(s, e).toString();
	}

	private void initViews() {
		findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.add_bound_submit).setOnClickListener(this);
		
		this.deviceIdInput = (EditText)findViewById(R.id.night_device_id);
		
		// The field shows the shortened id, and submitDevice sends the field's text, so the posted
		// uniqueId is the shortened form unless the user edits it.
		String deviceId = Applications.getInstance().getScanResult();
		String displayedId = this.shortenDeviceId(deviceId);
		this.deviceIdInput.setText(displayedId);
		
		this.carSpinner = (Spinner) this.findViewById(R.id.add_night_vision_select_car_spinner);
		this.carAdapter = new CarSpinnerAdapter();
		this.carSpinner.setAdapter(this.carAdapter);
		
		this.carSpinner.setOnItemSelectedListener(spinnerListener); 
	}

	/**
	 * Only asks the registered model to refresh; carList itself is not changed here.
	 */
	private void loadCars() {
		Applications.getInstance().getModelRegistry().getModel("NetworkCarsDataModel").requestRefresh(this, true, true);
	}

	Handler handler = new AddNightVisionHandler(this);
	
	private void submitDevice() {
		TextView deviceIdText = (TextView) this.findViewById(R.id.night_device_id);
		String deviceIdV = deviceIdText.getText().toString();

		if (TextUtils.isEmpty(deviceIdV)) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_device_id_is_null), Toast.LENGTH_SHORT);
			return;
		}

		// The last spinner position is refused as a bound car. With 3 entries, position 2 shows
		// the bound-car hint, while positions 0 and 1 go on to submit.
		if (this.carSpinner.getSelectedItemPosition() == this.carList.size() -1) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_bound_car_is_null), Toast.LENGTH_SHORT);
			return;
		}
		
		CarsModel.CarInfo car = carList.get(this.carSpinner.getSelectedItemPosition());

		Map<String, String> params = new HashMap<String, String>();
		PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
		// Both values come from the "user" preference store and are sent as they are stored.
		params.put("uid", store.get("uid", String.class));
		params.put("token", store.get("token", String.class));
		
		params.put("uniqueId", deviceIdV);
		params.put("carId", "" + car.carId);
		
		// The equipment type is always sent as "0" from this screen.
		params.put("eType", "0");
		
		JSONObject jsonObject = new JSONObject(params);
		PatronLog.logDebug("...onSubmit..." + jsonObject.toString());
		
		Log.d("main..", "设备..........=" + jsonObject.toString());
		// createListener routes the response to the AddNightVisionSubmitCallback held in callback,
		// and createErrorListener handles failures.
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/addEquipment",
				jsonObject.toString(), createListener(callback), createErrorListener(), this), this);
	}
	
	private void registerStatusReceiver() {
        IntentFilter statusIntentFilter = new IntentFilter();
        statusIntentFilter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST");
        
        this.registerReceiver(this.statusReceiver, statusIntentFilter);
    }

	private void unregisterStatusReceiver() {
        this.unregisterReceiver(this.statusReceiver);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_night_vision_device);
        // Registered before the login check, so onDestroy can unregister it on either branch.
        this.registerStatusReceiver();
        
        appSession = ((Applications)this.getApplication()).getSession();
        // Views and the list are set up only when checkLogin returns false; on true nothing more
        // happens here, so carList, carSpinner and carAdapter remain null.
        boolean result = appSession.checkLogin(this, false); 
        
        if(result) {

    	}
        else {
        	carList = new ArrayList<CarsModel.CarInfo>();
        	
        	this.initViews();
        	this.loadCars();
    	}
    }

	@Override
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.add_bound_return:
            this.finish();
            break;
        case R.id.add_bound_submit:
            this.submitDevice();
            break;
        default:
        	break;
        }
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) { 
    	if (requestCode == 1) {
        	if (resultCode == Activity.RESULT_OK) {
        		this.loadCars();
        		// Selects the last index of carList as it stands now; an empty list gives -1.
        		this.carSpinner.setSelection(this.carList.size() - 1);  
        	}
        	else {
        		this.carSpinner.setSelection(this.lastSelection);
        	}
    		
    	}
    }
    
    /**
     * Field initializers run at construction, before onCreate, so this listener already exists
     * when initViews attaches it.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new AddNightVisionItemSelectedListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterStatusReceiver();
	}


	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
