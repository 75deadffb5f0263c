/*
 * Parses monthly fuel records from the response into OilRecord objects on the activity, then asks
 * the activity to build its chart. An errorCode of "1" is handed to the session's expiry handling
 * and returns before the chart is built.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OilwearResponseListener implements BaseActivity.JsonCallback {

	final OilwearActivity activity;
	
	OilwearResponseListener(OilwearActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject result) {
		try {
			if (result.getString("errorCode").equals("1")) {
				Applications.getInstance().getSession().onSessionExpired(activity);
				return;
			} else {
				JSONArray array = result.getJSONObject("result").getJSONArray(
						"data");
				for (int i = 0; i < array.length(); i++) {
					// OilRecord is an inner class, so each record is created through the activity
					// instance.
					OilwearActivity.OilRecord record = activity.new OilRecord();
					JSONObject obj = array.getJSONObject(i);
					record.dieselPrice = obj.getString("feeb0");
					record.price90 = obj.getString("feeb90");
					// The fields do not match the key names one for one: price92 reads feeb93 and
					// price95 reads feeb97.
					record.price92 = obj.getString("feeb93");
					record.price95 = obj.getString("feeb97");
					record.useLiters = obj.getString("fuel");
					record.month = obj.getString("month");
					record.advLiters = obj.getString("averconsum");
					activity.oilRecords.add(record);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is also reached after a JSON error, so the chart is built from whatever records
		// were added before the failure.
		activity.buildChartData();
	}
}
