package com.teldenor.widget;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final CalendarDialog dialog;

	DialogCancelListener(CalendarDialog caldialog) {
		this.dialog = caldialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Cancelling refreshes the calendar in the same way a dismiss message does.
		dialog.refresh();
	}
}
