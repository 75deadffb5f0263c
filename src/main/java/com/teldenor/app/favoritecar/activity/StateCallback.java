/*
 * Handles the car-state reply. An errorCode of "1" passes the activity to the session-expired
 * handling and stops there. A code of "0" writes fuel, coolant temperature, speed, rpm and voltage
 * from result.data into the views. Unless the code is "1" or a JSON lookup throws, handler message
 * 1 is then sent a second later, which restarts the per-second countdown.
 */
package com.teldenor.app.favoritecar.activity;

import android.util.Log;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class StateCallback implements BaseActivity.JsonCallback {

	final StateActivity stateActivity;

	StateCallback(StateActivity stateActivity) {
		this.stateActivity = stateActivity;
	}

	@Override
	public void onResult(JSONObject response) {
		try {
			Log.d("main.....", "StateActivity..." + response);
			String errorCode = response.getString("errorCode");
			if (errorCode.equals("1")) {
				Applications.getInstance().getSession().onSessionExpired(stateActivity);
				return;
			} else if ("0".equals(errorCode)) {
				JSONObject data = response.getJSONObject("result").getJSONObject("data");

				// An empty data object leaves the previous readings on screen.
				if (data.length() != 0) {
					stateActivity.oilText.setText(data.optString("fuel") + "L");
					stateActivity.waterTemperatureView.setText(data.optString("coolantTemp") + "°C");// 水温
					stateActivity.carSpeedView.setText(data.optString("speed") + "km/h");
					stateActivity.rotateSpeedView.setText(data.optString("rpm") + "rpml");// 转速
					DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
					String voltage = data.optString("controlModuleVoltage");
					// Only decimal readings are reformatted: "12.3" prints as "12.30v", while a
					// whole value such as "12" prints as sent, "12v".
					if (voltage.contains(".")) {
						double voltageValue = Double.parseDouble(voltage);
						String voltageText = decimalFormat.format(voltageValue);
						stateActivity.carVoltageView.setText(voltageText + "v");// 车电压
					} else {
						stateActivity.carVoltageView.setText(voltage + "v");// 车电压
					}
				}
			}
			stateActivity.handler.sendEmptyMessageDelayed(1, 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
