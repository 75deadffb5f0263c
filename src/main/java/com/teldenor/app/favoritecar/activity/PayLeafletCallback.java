package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

/**
 * Stores the share link from the leaflet response.
 */
class PayLeafletCallback implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayLeafletCallback(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onResult(JSONObject paramJSONObject) {
        if (paramJSONObject == null)
            return;
        try {
            // A missing errCode leaves shareUrl unchanged.
            if (TextUtils.isEmpty(paramJSONObject.optString("errCode")))
                return;
            if ("0".equals(paramJSONObject.optString("errCode")))
                this.activity.shareUrl = paramJSONObject.optString("leafletsUrl");
            else
                this.activity.shareUrl = "";
        } catch (Exception localException) {
            Log.e(localException.getMessage(), "");
        }
    }
}
