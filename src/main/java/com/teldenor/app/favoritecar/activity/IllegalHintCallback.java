/*
 * Sets the engine and frame number hints from the digit counts the city requires, e.g. engineno
 * "6" gives "请输入6位发动机号"; a value of "0" clears the hint.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class IllegalHintCallback implements BaseActivity.JsonCallback {
	final IllegalActivity activity;

	IllegalHintCallback(IllegalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		String sEngineNo = json.optString("engineno"); // 发动机
		String sClassNo = json.optString("classno"); // 车架
		if (!sEngineNo.equals("0")) {
			activity.engineEditText.setHint("请输入" + sEngineNo + "位发动机号");
		} else {
			activity.engineEditText.setHint("");
		}
		if (!sClassNo.equals("0")) {
			activity.vinEditText.setHint("请输入" + sClassNo + "位车架号");
		} else {
			activity.vinEditText.setHint("");
		}
	}
	
}
