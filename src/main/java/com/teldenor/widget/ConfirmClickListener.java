/*
 * Sends a set listener the dialog's prefix text joined to the upper-cased input, then closes the
 * dialog with or without a listener.
 */
package com.teldenor.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final InputDialog dialog;
	ConfirmClickListener(InputDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog.listener != null){
			dialog.listener.onConfirm(dialog.prefix.getText()
					+ dialog.input.getText().toString().toUpperCase());
		}
		dialog.dismiss();
	}
}
