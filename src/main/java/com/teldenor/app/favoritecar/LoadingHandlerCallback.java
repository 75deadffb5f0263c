/*
 * Handles messages for the loading screen's handler: message 0 opens the main activity.
 */
package com.teldenor.app.favoritecar;

import android.os.Handler;
import android.os.Message;

class LoadingHandlerCallback implements Handler.Callback {
	final LoadingActivity activity;

	LoadingHandlerCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.startMainActivity();
		}
		// Returns true for every message, so no message is passed on to other handling.
		return true;
	}
}
