/*
 * Closes the address form with RESULT_OK when the save reply carries errCode "0"; a null reply or
 * any other code leaves the form open with no message.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class AddressSaveCallback implements BaseActivity.JsonCallback {

    final Add_ShippingAddress_Activity activity;

    AddressSaveCallback(
            Add_ShippingAddress_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsObject) {
        if (jsObject == null) {
            return;
        }
        try {
            // This reply uses the key errCode; optString yields an empty string when it is absent,
            // so a missing key throws nothing.
            if (jsObject.optString("errCode")
                    .equals("0")) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
