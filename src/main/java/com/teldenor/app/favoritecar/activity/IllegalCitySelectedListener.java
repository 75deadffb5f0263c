package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen city and queries its settings. The position indexes cityNames, so that
 * list must match the spinner's adapter.
 */
class IllegalCitySelectedListener implements AdapterView.OnItemSelectedListener {
	final IllegalActivity activity;

	IllegalCitySelectedListener(IllegalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.cityName = activity.cityNames.get(position);
		activity.queryCitySetting(activity.cityNames.get(position));
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
}
