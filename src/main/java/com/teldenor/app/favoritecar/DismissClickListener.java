/*
 * Closes the confirmation dialog on cancel and does nothing else.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final CarLongClickListener owner;
	
	DismissClickListener(CarLongClickListener owner) {
		this.owner = owner;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
    }
}
