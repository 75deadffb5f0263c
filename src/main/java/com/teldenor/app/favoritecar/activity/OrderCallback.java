/*
 * Stores the order number from the reply in BuyPayActivity and calls requestPay right away; a
 * missing orderNo becomes an empty string and still triggers the pay request.
 */
package com.teldenor.app.favoritecar.activity;

import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

final class OrderCallback implements BaseActivity.JsonCallback {
    final BuyPayActivity activity;

    OrderCallback(BuyPayActivity buyPayActivity) {
        this.activity = buyPayActivity;
    }

    @Override
    public final void onResult(JSONObject data) {
        Log.d("main...", "...返回订单:" + data.toString() + "返回订单号:" + data.optString("orderNo", ""));
        this.activity.orderNo = data.optString("orderNo", "");
        this.activity.requestPay();
    }
}
