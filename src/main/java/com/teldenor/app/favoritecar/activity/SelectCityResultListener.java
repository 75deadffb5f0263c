/*
 * Returns the chosen city and its province to the caller as RESULT_OK extras, then posts message 2
 * to the activity's handler instead of finishing here.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectCityResultListener implements AdapterView.OnItemClickListener {
	final SelectCityActivity activity;

	SelectCityResultListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		SelectCityActivity.CityItem city = activity.cities.get(index);
		// selectedPosition must already point at a province; SelectCityItemClickListener sets it
		// before it makes the city list visible.
		SelectCityActivity.ProvinceItem province = activity.provinces.get(activity.selectedPosition);
		Intent data = new Intent();
		data.putExtra("provinceId", province.id);
		data.putExtra("provinceName", province.name);
		// the city goes under "id" and "name"
		data.putExtra("id", city.id);
		data.putExtra("name", city.name);
		activity.setResult(Activity.RESULT_OK, data);
		activity.handler.sendEmptyMessage(2);
	}
	
}
