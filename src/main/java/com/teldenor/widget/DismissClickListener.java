/*
 * Click listener that dismisses the given SelectDateDialog; it serves as that dialog's cancel
 * button listener.
 */
package com.teldenor.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SelectDateDialog dialog;

	DismissClickListener(SelectDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}

}
