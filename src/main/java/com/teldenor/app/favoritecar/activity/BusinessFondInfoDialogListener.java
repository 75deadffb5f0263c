/*
 * Dialog button listener bound to the business detail activity; its click handler takes no action
 * for any button.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class BusinessFondInfoDialogListener implements DialogInterface.OnClickListener {

	final BusinessFondInfoActivity activity;
	
	BusinessFondInfoDialogListener(BusinessFondInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
