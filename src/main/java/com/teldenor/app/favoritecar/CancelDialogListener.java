/*
 * Dismisses the dialog when clicked and does nothing else, so the default car stays as it was.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

/**
 * 取消更改默认车辆对话框
 * 
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final DefaultCarCheckedListener parent;
	
	CancelDialogListener(
			DefaultCarCheckedListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
