/*
 * Handler that finishes its SelectCityActivity on message 2; every message, including 2, is then
 * passed on to Handler's default handling.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;

class SelectCityHandler extends Handler {
	final SelectCityActivity activity;

	SelectCityHandler(SelectCityActivity selectCityActivity) {
		activity = selectCityActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			activity.finish();
		}
		super.handleMessage(msg);
	}
}
