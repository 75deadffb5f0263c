/*
 * Closes IllegalActivity with RESULT_OK when it gets a message whose what is 1; other messages are
 * ignored.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class IllegalResultHandler extends Handler {

    IllegalActivity activity;

    /**
     * Uses the no-argument Handler constructor, so messages are handled on the Looper of the
     * thread that creates it.
     */
    IllegalResultHandler(IllegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        super.handleMessage(msg);
    }

}
