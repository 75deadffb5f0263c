/*
 * Parses a track reply into the locus activity's trackPoints and then has it draw them with
 * loadTrack; when result has no data it shows a toast instead.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LocusDataCallback implements BaseActivity.JsonCallback {
	final LocusActivity activity;
		
	LocusDataCallback(LocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		// All three lists are emptied before parsing, so a reply with no data or a parse error
		// leaves no old track behind.
		activity.trackPoints.clear();
		activity.latLngs.clear();
	  activity.pendingLatLngs.clear();
		try {
      JSONObject result = json.getJSONObject("result");
      if (result.has("data")) {
      	JSONArray data = result.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
        	LocusActivity.TrackPoint info = activity.new TrackPoint();
        	JSONObject item = data.getJSONObject(i);
        	// lat and lng are required: a missing one throws, which ends the loop, keeps the
        	// earlier points and skips loadTrack. time, speed and mileage default to 0.
        	info.latitude = item.getDouble("lat");
        	info.longitude = item.getDouble("lng");
        	info.time = item.optInt("time");
        	info.speed = item.optInt("speed");
        	info.distance = item.optInt("mileage");
        	activity.trackPoints.add(info);
        }
        activity.loadTrack();
    }
    else {
    	Toast. makeText(activity, "暂无数据", Toast.LENGTH_LONG).show();
    }
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	}
};
