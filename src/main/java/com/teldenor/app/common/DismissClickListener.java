/*
 * Handles the update dialog's "not now" button by closing the dialog only.
 */
package com.teldenor.app.common;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
		
	final AppUpdater owner;
	
	DismissClickListener(AppUpdater u){
	    owner = u;
	}
	
	 @Override
	public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	}
   }
