/*
 * Finishes the car-info screen with RESULT_OK on message code 1, which ShowCarStatusReceiver posts
 * after status 4; every message still reaches the base Handler.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ShowCarFinishHandler extends Handler {
    final ShowCarInfoActivity activity;

    ShowCarFinishHandler(ShowCarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        super.handleMessage(msg);
    }
}
