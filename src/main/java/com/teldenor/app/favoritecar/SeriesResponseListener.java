/*
 * Fills SelectCarTypeActivity's carSeries from result.CarSeries, but only when the response's
 * errorCode is the string "0", then refreshes carSeriesAdapter.
 */
package com.teldenor.app.favoritecar;

import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeriesResponseListener implements BaseActivity.JsonCallback {

	final SelectCarTypeActivity activity;
	
	SeriesResponseListener(SelectCarTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject jsonResp) {

		JSONArray jsonArray = null;
		if (jsonResp == null) {
			return;
		}
		Log.d("test", "...successGetSerie..." + "s" + jsonResp.toString());
		// The list is cleared before the status check, so a non-zero errorCode leaves carSeries
		// empty without notifying the adapter.
		activity.carSeries.clear();
		try {
			String status = jsonResp.getString("errorCode");
			if ("0".equals(status)) {
				Object object = jsonResp.get("result");
				// The result value must be a JSON object; the cast fails otherwise.
				jsonArray = ((JSONObject) object).getJSONArray("CarSeries");
				if (jsonArray == null) {
					return;
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					// A failing entry is logged and skipped, and the loop goes on with the next
					// one.
					try {
						SelectCarTypeActivity.CarSeriesItem series = activity.new CarSeriesItem();
						JSONObject jsonObj = jsonArray.getJSONObject(i);

						series.seriesId = jsonObj.getInt("Id");
						series.seriesCode = jsonObj.getString("Scode");

						series.seriesName = jsonObj.getString("Sname");
						series.seriesCount = jsonObj.getInt("Snum");
						series.carModel = jsonObj.getString("CarModel");
						activity.carSeries.add(series);
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}

				activity.carSeriesAdapter.notifyDataSetChanged();
			}
		}
		catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
