/*
 * Handles the reply to a voucher refund request: when errCode is "0" the UnCarWashCardActivity
 * reloads its vouchers with status "0". A null reply or any other code leaves the list unchanged.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class CarWashCardRefundResponseListener implements BaseActivity.JsonCallback {
    final UnCarWashCardActivity activity;

    CarWashCardRefundResponseListener(UnCarWashCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            // optString with a "" default means a missing errCode is treated like a failure code,
            // not an exception.
            String errCode = response.optString("errCode", "");
            if ("0".equals(errCode)) {
                activity.loadVouchers("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
