package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

/**
 * Saves the order number and then starts payment.
 */
class PayOrderNoCallback
        implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayOrderNoCallback(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onResult(JSONObject paramJSONObject) {
        // A missing order number becomes "", and payment still starts.
        this.activity.orderNo = paramJSONObject.optString("orderNo", "");
        this.activity.requestPay();
    }
}
