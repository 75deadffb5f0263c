/*
 * When the share prompt is cancelled, closes the activity held by BuyPayResultHandler and opens
 * ConsumptionDetailActivity for the same orderNo. finish does not end this method, so the detail
 * screen still opens.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;

import com.teldenor.app.favoritecar.WeChatShareHelper;

class OrderDetailJumpListener implements WeChatShareHelper.ShareCancelListener {
    final BuyPayResultHandler outer;

    OrderDetailJumpListener(BuyPayResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        outer.activity.finish();
        Intent intent = new Intent(outer.activity, ConsumptionDetailActivity.class);
        intent.putExtra("orderNo", outer.activity.orderNo);
        outer.activity.startActivity(intent);
    }
}
