/*
 * Stores the share link from the leaflet reply in PayActivity.shareUrl. An errCode of "0" takes
 * leafletsUrl, and any other non-empty errCode sets it to an empty string. A null reply or an
 * empty or missing errCode leaves shareUrl unchanged, and exceptions are only logged.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class PayLeafletCallback implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayLeafletCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null)
            return;
        try {
            if (TextUtils.isEmpty(response.optString("errCode")))
                return;
            if ("0".equals(response.optString("errCode")))
                this.activity.shareUrl = response.optString("leafletsUrl");
            else
                this.activity.shareUrl = "";
        } catch (Exception e) {
            Log.e(e.getMessage(), "");
        }
    }
}
