/*
 * Closes the device info screen with RESULT_OK on message 1, which ShowDeviceInfoBindCallback
 * sends after a successful rebind; other codes trigger nothing here.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ShowDeviceInfoHandler extends Handler {
    final ShowDeviceInfoActivity activity;

    ShowDeviceInfoHandler(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
        super.handleMessage(message);
    }
}
