/*
 * Handles a tap on the province list. It keeps selectedPosition in step with the highlighted row
 * and shows the city list for the tapped province; SelectCityResultListener later reads that
 * selectedPosition.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.favoritecar.R;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCityActivity activity;

	SelectCityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Restores the background of the old row and highlights the new one, then loads that
	 * province's cities into cityList.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		SelectCityActivity.ProvinceItem item = activity.provinces.get(index);
		// selectedPosition is negative until the first tap. getChildAt counts only the list's
		// current child views, so when it returns null no background is restored.
		if (activity.selectedPosition >= 0) {
			View child = activity.provinceList.getChildAt(activity.selectedPosition);
			if (child != null) {
				child.setBackgroundDrawable(child.getContext().getResources()
						.getDrawable(R.drawable.actionbar_transparent_bg_state));
			}
		}
		activity.selectedPosition = index;
		view.setBackgroundColor(activity.getResources().getColor(
				R.color.item_selected_background_car_type));
		activity.loadCities(item.id);
		activity.cityList.setVisibility(View.VISIBLE);
	}
	
}
