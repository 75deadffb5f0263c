/*
 * Collects a new car's type, plate, purchase date, frame number and engine number, validates them,
 * and passes a CarsModel.CarInfo to the addCar method of the model registered as
 * "NetworkCarsDataModel". The car type comes back from SelectCarTypeActivity through
 * onActivityResult under request code 1, which stores brand, series and model in fields that
 * submitCar later copies into the CarInfo. The plate and purchase time are gathered through
 * InputDialog and SelectDateDialog, whose callbacks hold this activity. A status broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, so each instance holds one
 * registration for its lifetime.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.widget.InputDialog;
import com.teldenor.widget.SelectDateDialog;

import app.ui.ListViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCarActivity extends BaseActivity implements View.OnClickListener {
	private AppSession appSession;
	/**
	 * These three stay null until onActivityResult receives an OK result for request code 1, and
	 * submitCar copies them into the CarInfo unchanged.
	 */
	private String brandId;
	private String seriesId;
	private String carModel;
	/**
	 * Built with this activity when the field is initialized, so it already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver statusReceiver = new AddCarStatusReceiver(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        
        appSession = ((Applications)this.getApplication()).getSession();
        bindClickListeners();
        this.registerStatusReceiver();
    }
	
	private void bindClickListeners() {
		this.findViewById(R.id.add_bound_return).setOnClickListener(this);
		this.findViewById(R.id.add_car_submit).setOnClickListener(this);
		this.findViewById(R.id.add_car_select_car_type).setOnClickListener(this);
		this.findViewById(R.id.add_car_input_car_num).setOnClickListener(this);
		this.findViewById(R.id.add_car_buy_time).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.add_bound_return:
			this.finish();
			break;
		case R.id.add_car_submit:
			this.submitCar();
			break;
		case R.id.add_car_select_car_type:
            Intent intent = new Intent(this,SelectCarTypeActivity.class);
            // Request code 1 must match the check in onActivityResult, or the selected type is
            // ignored.
            this.startActivityForResult(intent, 1);
			break;
		case R.id.add_car_input_car_num:
			new InputDialog(this,"",new AddCarPlateCallback(this));
			break;
		case R.id.add_car_buy_time:
			new SelectDateDialog(this,new AddCarBuyTimeCallback(this));
			break;
		}
	}
	
	/*
     * callback for select car type.
     * */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// A cancelled or unrelated result leaves any earlier type text and ids untouched.
    	if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
    		String brandName = data.getExtras().getString("CarTypeName");
			String seriesName = data.getExtras().getString("CarSeriesName");
			String carModel = data.getExtras().getString("CarSeriesCarModel");
    		
			TextView carTypeText=(TextView)findViewById(R.id.add_car_select_car_type_text);
			// The brand and series names are joined with two spaces, and submitCar's non-empty
			// check on this text is what makes picking a type mandatory.
			carTypeText.setText(brandName + "  " + seriesName);
			
			int brandId = data.getExtras().getInt("CarTypeId");
			int seriesId = data.getExtras().getInt("CarSeriesId");
			
			// Ids arrive as ints and are kept as decimal strings, for example 42 becomes "42";
			// Bundle.getInt returns 0 for a missing key, which would be stored as "0".
			this.brandId = "" + brandId;
			this.seriesId = "" + seriesId;
			this.carModel = carModel;
    	}
    }
	
	Handler handler = new AddCarFinishHandler(this);
	
	/**
	 * The checks run in this order: car type present, frame number empty or at least 6 characters,
	 * engine number likewise, plate present with at least 7 characters, and plate matching the
	 * pattern. The first failure shows its toast and returns before any CarInfo is built.
	 */
	private void submitCar() {
		TextView carType = (TextView)this.findViewById(R.id.add_car_select_car_type_text);
		String carTypeV = carType.getText().toString();
		TextView carNum = (TextView)this.findViewById(R.id.add_car_input_car_num_text);
		String carNumV = carNum.getText().toString();
		TextView buyTime = (TextView)this.findViewById(R.id.add_car_buy_time_text);
		String buyTimeV = buyTime.getText().toString();
		TextView carFramNo = (TextView)this.findViewById(R.id.add_car_frame_num);
		String carFramNoV = carFramNo.getText().toString();
		TextView carEngineNo = (TextView)this.findViewById(R.id.add_car_engine_num);
		String carEngineNoV = carEngineNo.getText().toString();
		
		if (TextUtils.isEmpty(carTypeV)) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_car_type_is_null), Toast.LENGTH_SHORT);
			return;	
		}
		
		// Frame and engine numbers are optional: an empty value passes, "12345" is rejected and
		// "123456" passes; longer values are sent untrimmed.
		if(!TextUtils.isEmpty(carFramNoV) && carFramNoV.length() < 6){
			ListViewUtils.showToast(this, "请输入车架号后6位", Toast.LENGTH_SHORT);
			return;
		}
		
		if(!TextUtils.isEmpty(carEngineNoV) && carEngineNoV.length() < 6){
			ListViewUtils.showToast(this, "请输入发动机号后6位", Toast.LENGTH_SHORT);
			return;
		}
		
		// matches() anchors the whole input, so the plate must be exactly seven characters: one
		// from the leading class, one uppercase letter, then five uppercase letters or digits. An
		// 8-character plate passes the length check below but then gets the format toast.
		Pattern pattern = Pattern.compile("^[一-龥|WJ]{1}[A-Z]{1}[A-Z0-9]{5}$");
		Matcher m = pattern.matcher(carNumV);
        // The length test runs before the pattern so that an empty or short plate gets the
        // missing-number hint rather than the format hint.
        if (TextUtils.isEmpty(carNumV) || carNumV.length() < 7) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_car_number_is_null), Toast.LENGTH_SHORT);
			return;	
		}
        else if(!m.matches()) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_car_is_big), Toast.LENGTH_SHORT);
			return;	
		}
		
		CarsModel.CarInfo carInfo = new CarsModel.CarInfo();
		carInfo.CarNo = carNumV;
		carInfo.brandId = this.brandId;
		carInfo.seriesId = this.seriesId;
		carInfo.CarModel = this.carModel;
		carInfo.purchaseDate = buyTimeV;
		carInfo.FarmeNo = carFramNoV;
		carInfo.engineNo = carEngineNoV;
		
		
		// The registry lookup is cast to CarsModel. After addCar the method simply returns; it
		// does not finish the activity itself.
		CarsModel model = (CarsModel)Applications.getInstance().getModelRegistry().getModel("NetworkCarsDataModel"); 
		model.addCar(this, carInfo);
	}
	
	
	private void registerStatusReceiver() {
        IntentFilter statusIntentFilter = new IntentFilter();
        statusIntentFilter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST");
        
        this.registerReceiver(this.statusReceiver, statusIntentFilter);
    }

	private void unregisterStatusReceiver() {
        this.unregisterReceiver(this.statusReceiver);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerStatusReceiver call in onCreate.
        this.unregisterStatusReceiver();
    }
	
	@Override
	protected void onStop() {
    	super.onStop();
    }
}
