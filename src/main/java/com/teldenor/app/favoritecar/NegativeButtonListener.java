/*
 * Forwards a click on the negative button to the Builder's negativeListener, passing the built
 * dialog and BUTTON_NEGATIVE. create() attaches it only for a non-null listener.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	
	final CustomDialog.Builder builder;
	final CustomDialog dialog;
	
	NegativeButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
