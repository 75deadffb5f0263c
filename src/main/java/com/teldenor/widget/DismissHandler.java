/*
 * On any message, dismisses the CalendarDialog's inner dialog when one is set and then refreshes
 * the CalendarDialog; the message contents are ignored.
 */
package com.teldenor.widget;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final CalendarDialog dialog;

	DismissHandler(CalendarDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		if(dialog.dialog != null){
			dialog.dialog.dismiss();
			dialog.refresh();
		}
	}
}
