package com.teldenor.widget;

import android.view.View;

/**
 * Hands the picked date to the listener as "yyyy-MM-dd", then closes the dialog.
 */
class OkClickListener implements View.OnClickListener {
	final SelectDateDialog dialog;

	OkClickListener(SelectDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Reads the picker, not the dialog's fields; %04d pads the year to four digits, %02d month
		// and day to two.
		dialog.listener.onDateSelected(String.format("%04d-%02d-%02d", dialog.datePicker.getYear(),
				dialog.datePicker.getMonth() + 1, dialog.datePicker.getDayOfMonth()));
		dialog.dismissDialog();
	}
}
