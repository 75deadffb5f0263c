package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
	
	final CustomDialog.Builder builder;
	final CustomDialog dialog;
	
	PositiveButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	/**
	 * Passes the dialog and BUTTON_POSITIVE to the builder's listener. create attaches this
	 * handler only when that listener is non-null.
	 */
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
