/*
 * Runs UI steps on the add-device activity by message code. Code 1, sent by
 * AddNightVisionSubmitCallback after a successful submit, returns RESULT_OK and closes the screen.
 * Code 2 fills the device id field from the application's stored scan result.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.teldenor.app.common.Applications;

class AddNightVisionHandler extends Handler {
    final AddNightVisionDeviceActivity activity;

    AddNightVisionHandler(AddNightVisionDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 2:
                // The text is shortDeviceIdOf applied to the last scan result; other message codes
                // change nothing here.
                activity.deviceIdInput.setText(AddNightVisionDeviceActivity
                        .shortDeviceIdOf(activity, Applications.getInstance()
                                .getScanResult()));
                break;
        }
        super.handleMessage(message);
    }
}
