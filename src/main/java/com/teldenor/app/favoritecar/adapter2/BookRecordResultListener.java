package com.teldenor.app.favoritecar.adapter2;

import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reacts to a booking request's JSON reply by refreshing the owning UnBookActivity.
 */
class BookRecordResultListener implements BaseActivity.JsonCallback {
final BookRecordHolder2 holder;

	BookRecordResultListener(BookRecordHolder2 holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onResult(JSONObject t) {
		Log.d("test", "BookRecordHolder.........."+t);
		if (null==t) {
			return;
		}
		try {
			// A missing "appointmentId" key throws JSONException and skips the refresh, so only a
			// response carrying that key reloads the list.
			if (null!=t.getString("appointmentId")) {
				holder.activity.refresh();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
