/*
 * Shows the car's live state read from obd/getCarState. onCreate sends the first request and the
 * reply goes to StateCallback. StateHandler works with messages whose what is 1 and drives the
 * following requests, and onDestroy removes those messages when the screen goes away.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StateActivity extends BaseActivity implements View.OnClickListener {
	TextView oilText;
	TextView waterTemperatureView;
	TextView carSpeedView;
	TextView rotateSpeedView;
	TextView carVoltageView;
	TextView refreshView;
	/**
	 * Seconds left until the next state request; StateHandler counts it down.
	 */
	int countdown = 10;
	/**
	 * Asks for the car state with the stored uid and token (201: no loading dialog while polling).
	 */
	final void requestCarState() {
	  // uid and token come from the "user" preference store and are sent together as one JSON
	  // object.
	  PreferenceStore config = new PreferenceStore(Applications.getInstance(), "user");
	  String uid = config.get("uid", String.class);
	  String token = config.get("token", String.class);
	  Map<String, String> params = new HashMap<String, String>();
	  params.put("uid", uid);
	  params.put("token", token);
	  RequestManager.addRequest(new PostJsonRequest(201, ApiConfig.BASE_URL + "obd/getCarState",
			  new JSONObject(params).toString(), createListener(callback), createErrorListener(), this), this);
	}
	/**
	 * Must run after setContentView so each lookup finds its view in activity_state.
	 */
	private void initViews() {
		findViewById(R.id.return_button).setOnClickListener(this);
		oilText = (TextView) findViewById(R.id.oil_text);
		waterTemperatureView = (TextView)findViewById(R.id.water_temperature);
		carSpeedView = (TextView)findViewById(R.id.car_speed);
		rotateSpeedView = (TextView)findViewById(R.id.rotate_speed);
		carVoltageView = (TextView)findViewById(R.id.car_voltage);
		refreshView = (TextView)findViewById(R.id.shuaxin);
	}
	BaseActivity.JsonCallback callback = new StateCallback(this);
	Handler handler = new StateHandler(this);
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.return_button) {
			finish();
		}
	}
	
	@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_state);
      initViews();
      requestCarState();
  }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Repeats until hasMessages(1) is false, so no pending what 1 message is delivered to the
		// handler after onDestroy.
		while (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		
		
	}
}
