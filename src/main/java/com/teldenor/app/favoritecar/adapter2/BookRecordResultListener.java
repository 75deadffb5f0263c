/*
 * Handles a booking reply for an UnBookRecordHolder: when the JSON carries appointmentId, the
 * holder's UnBookActivity is refreshed.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class BookRecordResultListener implements BaseActivity.JsonCallback {
final UnBookRecordHolder holder;

	BookRecordResultListener(UnBookRecordHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onResult(JSONObject response) {
		Log.d("test", "BookRecordHolder.........."+response);
		// A null reply is ignored.
		if (null==response) {
			return;
		}
		try {
			// getString throws JSONException when appointmentId is absent, so that case ends in
			// the catch below and no refresh happens.
			if (null!=response.getString("appointmentId")) {
				holder.activity.refresh();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
