/*
 * Refreshes the given CalendarDialog whenever the dialog this listener is set on is cancelled; the
 * DialogInterface argument is ignored.
 */
package com.teldenor.widget;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final CalendarDialog dialog;

	DialogCancelListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.refresh();
	}
}
