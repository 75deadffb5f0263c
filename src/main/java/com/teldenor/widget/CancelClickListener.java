/*
 * Closes the owning InputDialog when its view is clicked, passing nothing to the dialog's
 * listener.
 */
package com.teldenor.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final InputDialog dialog;
	CancelClickListener(InputDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
