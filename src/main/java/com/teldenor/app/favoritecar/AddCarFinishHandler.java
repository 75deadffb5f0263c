/*
 * Closes the add-car screen with RESULT_OK when it gets message code 1, the code
 * AddCarStatusReceiver posts to activity.handler after a successful add; every message still
 * reaches the base Handler.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AddCarFinishHandler extends Handler {
    final AddCarActivity activity;

    AddCarFinishHandler(AddCarActivity activity) {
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
