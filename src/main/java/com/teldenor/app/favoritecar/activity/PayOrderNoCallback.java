/*
 * Copies orderNo from the order reply into PayActivity, then calls requestPay at once, so the
 * payment request follows order creation. A missing orderNo becomes an empty string rather than
 * null.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class PayOrderNoCallback
        implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayOrderNoCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        this.activity.orderNo = response.optString("orderNo", "");
        this.activity.requestPay();
    }
}
