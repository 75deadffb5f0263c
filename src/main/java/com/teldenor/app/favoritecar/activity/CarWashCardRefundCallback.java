/*
 * Handles the server reply to a car wash card refund: when errCode is "0" it reloads the
 * activity's vouchers with "1"; any other code, including a missing one, changes nothing.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class CarWashCardRefundCallback implements BaseActivity.JsonCallback {
	final CarWashCardActivity activity;
	
	CarWashCardRefundCallback(CarWashCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		if (json == null) {
			return;
		}
  	try {
	  	String errCode = json.optString("errCode", "");
	  	if ("0".equals(errCode)) {
	  		activity.loadVouchers("1");
	  	} 
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
	}
};
