/*
 * Updates a MainTab0's city label and reloads its basic data when a city-change broadcast carries
 * a non-empty city, and only sets the tab's cityChanged flag on a data-change broadcast.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangeReceiver extends BroadcastReceiver {

	final MainTab0 tab;
	
	CityChangeReceiver(MainTab0 tab) {
		super();
		this.tab = tab;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.teldenor.app.CityChange".equals(intent.getAction())) {
			String city = intent.getStringExtra("city");

			if (city != null && city.length() > 0) {
				tab.locationCityText.setText(city);
				tab.loadBasicData();
			}
		}
		else if ("com.teldenor.app.favoritecar.model.BasisDataModel.DATACHANGE_BROADCAST".equals(intent.getAction())) {
			tab.cityChanged = true;
		}
	}
}
