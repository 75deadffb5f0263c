/*
 * Interprets the reply to unbinding a device. errorCode "0" toasts success and closes the screen
 * with RESULT_OK, "1" triggers session expiry handling, and any other code toasts the server's
 * errorMessage.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import app.ui.PatronLog;

import org.json.JSONException;
import org.json.JSONObject;

class ShowDeviceInfoUnbindCallback implements BaseActivity.JsonCallback {
    final ShowDeviceInfoActivity activity;

    ShowDeviceInfoUnbindCallback(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        PatronLog.logDebug("unBand.........success"
                + json.toString());
        try {
            // Both keys are required by getString; if either is absent, the JSONException is only
            // printed and no toast appears.
            String errorCode = json
                    .getString("errorCode");
            String msg = json.getString("errorMessage");
            if ("0".equals(errorCode)) {
                Toast.makeText(activity, "解绑成功",
                        Toast.LENGTH_LONG).show();
                // This path finishes at once instead of posting a handler message.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (errorCode.equals("1")) {
                Applications.getInstance().getSession()
                        .onSessionExpired(activity);
            } else {
                Toast.makeText(activity, msg,
                        Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
