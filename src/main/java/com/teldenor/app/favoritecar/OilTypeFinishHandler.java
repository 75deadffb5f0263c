/*
 * Finishes the SelcectOilTypeActivity when a message with what 1 arrives; all messages then reach
 * the default Handler handling.
 */
package com.teldenor.app.favoritecar;

import android.os.Handler;
import android.os.Message;

class OilTypeFinishHandler extends Handler {

	final SelcectOilTypeActivity activity;

	OilTypeFinishHandler(SelcectOilTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.finish();
		}
		super.handleMessage(msg);

	}
}
