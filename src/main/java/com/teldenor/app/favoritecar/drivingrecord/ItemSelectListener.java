/*
 * Turns a day chosen in the day strip into the pager page at the same index, centers that page,
 * and logs the index.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.util.Log;

import com.teldenor.widget.ListScrollSelectView;

class ItemSelectListener implements ListScrollSelectView.OnDaySelectedListener {
	final DrivingrecordActivity activity;

	ItemSelectListener(DrivingrecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDaySelected(int id) {
		activity.viewPager.setCurrentItemInCenter(id);
		Log.d("main.....", "DrivingrecordActivity...id=" + id);
	}
}
