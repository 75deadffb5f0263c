package com.teldenor.widget;

import android.widget.DatePicker;

/**
 * Keeps the dialog's year, 1-based month and day in step with the picker.
 */
class DateChangeListener implements DatePicker.OnDateChangedListener {
	final SelectDateDialog dialog;

	DateChangeListener(SelectDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		dialog.year = year;
		// DatePicker months are 0-based while the dialog keeps 1-based months, so picker month 2
		// is stored as 3.
		dialog.month = monthOfYear + 1;
		dialog.day = dayOfMonth;
	}
}
