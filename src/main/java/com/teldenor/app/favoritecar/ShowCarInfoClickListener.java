/*
 * Opens the detail screen for the car stored in the clicked row's tag.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;

import com.teldenor.app.favoritecar.model.CarsModel.CarInfo;

class ShowCarInfoClickListener implements View.OnClickListener {
	final CarManageActivity activity;

	ShowCarInfoClickListener(CarManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarInfo car = (CarInfo) v.getTag();
		Intent intent = new Intent(activity, ShowCarInfoActivity.class);
		intent.putExtra("car", car);
		// Request code 1 makes CarManageActivity reload the list when the detail screen returns
		// RESULT_OK.
		activity.startActivityForResult(intent, 1);
	}
}
