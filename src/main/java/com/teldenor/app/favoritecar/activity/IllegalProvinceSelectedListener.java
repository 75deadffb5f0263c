/*
 * Rebuilds the city spinner when a province is chosen. It reads the "citys" array of that
 * province's entry in provinceCityArray, collects each "city" name into a fresh cityNames list and
 * sets that list on citySpinner through a new StringListAdapter, so the city listener indexes the
 * same list the adapter shows.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.favoritecar.adapter.StringListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IllegalProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final IllegalActivity activity;

	IllegalProvinceSelectedListener(IllegalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.cityNames = new ArrayList<String>();
		try {
			// The row id, not the position, indexes provinceCityArray.
			JSONObject object = activity.provinceCityArray.getJSONObject((int) id);
			JSONArray array = object.getJSONArray("citys");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				activity.cityNames.add(obj.getString("city"));
			}
		} catch (JSONException e1) {
			// On a JSON error the cities read before it stay in the list, and the spinner is still
			// rebuilt with them.
			e1.printStackTrace();
		}
		// 绑定Adapter到控件
		StringListAdapter adapter = new StringListAdapter(activity, activity.cityNames);
		activity.citySpinner.setAdapter(adapter);
		// The first city is selected without animation before citySelectedListener is attached.
		activity.citySpinner.setSelection(0, false);
		activity.citySpinner.setOnItemSelectedListener(activity.citySelectedListener);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	
}
