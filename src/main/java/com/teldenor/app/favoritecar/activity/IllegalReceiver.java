/*
 * Broadcast receiver holding its IllegalActivity; on each broadcast it reads the incoming intent's
 * action string.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IllegalReceiver extends BroadcastReceiver {
	final IllegalActivity activity;

	IllegalReceiver(IllegalActivity illegalActivity) {
		activity = illegalActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
	}
}
