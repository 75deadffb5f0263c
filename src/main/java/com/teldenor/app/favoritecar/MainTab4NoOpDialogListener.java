/*
 * Dialog button listener for the fourth tab that only lets the dialog close.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class MainTab4NoOpDialogListener implements DialogInterface.OnClickListener {
	final MainTab4 tab;

	MainTab4NoOpDialogListener(MainTab4 tab) {
		this.tab = tab;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
