/*
 * Handles the server reply to an address delete. A null reply or any errCode other than "0" does
 * nothing; "0" shows a toast, empties addressList and calls loadAddresses to fetch the list again.
 */
package com.teldenor.app.favoritecar;

import android.widget.Toast;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class AddressDeleteCallback implements BaseActivity.JsonCallback {
    final ShippingAddressActivity activity;

    AddressDeleteCallback(ShippingAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(JSONObject json) {
        try {
            if (json == null) {
                return;
            }
            String errCode = json.optString("errCode", "");
            if ("0".equals(errCode)) {
                Toast.makeText(activity, "删除地址成功", Toast.LENGTH_SHORT).show();
                // AddressListCallback only appends to addressList, so the list has to be empty
                // before a fresh load fills it.
                activity.addressList.clear();
                activity.loadAddresses();
            }
        } catch (Exception e) {
        }
    }
}
