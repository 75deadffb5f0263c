/*
 * Stores the share link from a pay reply into the owning BuyPayActivity's shareUrl field.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class BuyPayCallback implements BaseActivity.JsonCallback {
    final BuyPayActivity buyPayActivity;

    BuyPayCallback(BuyPayActivity buyPayActivity) {
        this.buyPayActivity = buyPayActivity;
    }

    @Override
    public void onResult(JSONObject json) {
        // A null reply leaves shareUrl untouched.
        if (json == null) {
            return;
        }
        try {
            // optString gives "" for a missing key, so a reply without errCode changes nothing;
            // errCode "0" takes leafletsUrl, and any other code clears shareUrl to "".
            if (!TextUtils.isEmpty(json.optString("errCode"))) {
                String errCode = json.optString("errCode");
                if ("0".equals(errCode)) {
                    this.buyPayActivity.shareUrl = json.optString("leafletsUrl");
                } else {
                    this.buyPayActivity.shareUrl = "";
                }
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), "");
        }
    }
}
