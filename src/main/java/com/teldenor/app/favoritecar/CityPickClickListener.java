/*
 * Click handler that opens SelectProviceCity with the tab's current city in both the "location"
 * and "selectcity" extras, using request code 1 so the tab can recognise the result.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;

class CityPickClickListener implements View.OnClickListener {

	final MainTab0 tab;

	CityPickClickListener(MainTab0 tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(tab.getActivity(), SelectProviceCity.class);
		intent.putExtra("location", tab.cityModel.getCity());
		intent.putExtra("selectcity", tab.cityModel.getCity());
		tab.startActivityForResult(intent, 1);
	}
}
