/*
 * A dialog button listener that opens the phone dialer with the stored number already filled in.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MainTab4DialCallListener implements DialogInterface.OnClickListener {
	final MainTab4 tab;
	final String phone;

	MainTab4DialCallListener(MainTab4 tab, String phone) {
		this.tab = tab;
		this.phone = phone;
	}

	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL only fills in the number; the user still has to place the call.
		Intent intent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tab.startActivity(intent);
	}
}
