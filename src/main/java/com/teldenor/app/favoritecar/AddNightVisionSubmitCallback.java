/*
 * Interprets the server's reply to adding a device. errorCode "0" shows a success toast and posts
 * message 1 so that AddNightVisionHandler closes the screen. "1" hands the activity to the
 * session's expiry handling, and any other code toasts the server's errorMessage.
 */
package com.teldenor.app.favoritecar;

import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import app.ui.ListViewUtils;
import app.ui.PatronLog;

import org.json.JSONException;
import org.json.JSONObject;

class AddNightVisionSubmitCallback implements BaseActivity.JsonCallback {

    final AddNightVisionDeviceActivity activity;

    AddNightVisionSubmitCallback(AddNightVisionDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        PatronLog.logDebug("..successSubmit..."
                + json.toString());
        try {
            // Both keys are read with getString before any branch, so a reply lacking either one
            // lands in the catch and shows nothing, even when errorCode is "0".
            String errorCode = json.getString("errorCode");
            String msg = json.getString("errorMessage");

            if ("0".equals(errorCode)) {
                ListViewUtils.showToast(activity, "添加设备成功！",
                        Toast.LENGTH_SHORT);

                // Closing goes through the handler, so it runs as a queued message after this
                // callback returns.
                activity.handler.sendEmptyMessage(1);

            } else if (errorCode.equals("1")) {
                Applications.getInstance().getSession()
                        .onSessionExpired(activity);
            } else {
                ListViewUtils.showToast(activity, msg,
                        Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
