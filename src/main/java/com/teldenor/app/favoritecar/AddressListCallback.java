/*
 * Parses the paged address list from the server into AddressInfo objects appended to the
 * activity's addressList, updates its defaultAddressFlag, then builds a new AddressAdapter and
 * sets it on the list view. Server fields map as contact to name, mobileNo to phone, address to
 * quyu and houseNo to address.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.AddressInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListCallback implements BaseActivity.JsonCallback {
    final ShippingAddressActivity activity;

    AddressListCallback(ShippingAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(JSONObject json) {
        try {
            if (json == null) {
                return;
            }
            JSONObject jsonChildObject = json.getJSONObject("pageBean");
            String recordCount = jsonChildObject.optString("recordCount");
            // recordCount arrives as a string and is parsed each time it is used; it also bounds
            // the loop. Any exception thrown while parsing leaves addressList as filled so far and
            // skips the adapter update.
            if (Integer.parseInt(recordCount) > 0) {
                JSONArray jsonArray = jsonChildObject.getJSONArray("recordList");
                for (int i = 0; i < Integer.parseInt(recordCount); i++) {
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setId(jsonArray.getJSONObject(i).getString("id"));
                    String isDefault = jsonArray.getJSONObject(i).getString("def");
                    addressInfo.setIsDefault(isDefault);
                    // Trace: with the flag at "0" and one record whose def is "1", the flag turns
                    // "2" here and then "0" below; with no such record it ends "1". An empty
                    // result also sets "1".
                    if ("1".equals(isDefault)) {
                        activity.defaultAddressFlag = "2";
                    }
                    addressInfo.setName(jsonArray.getJSONObject(i).getString("contact"));
                    addressInfo.setPhone(jsonArray.getJSONObject(i).getString("mobileNo"));
                    addressInfo.setQuyu(jsonArray.getJSONObject(i).getString("address"));
                    addressInfo.setAddress(jsonArray.getJSONObject(i).getString("houseNo"));
                    activity.addressList.add(addressInfo);
                }
                if ("0".equals(activity.defaultAddressFlag)) {
                    activity.defaultAddressFlag = "1";
                } else if ("2".equals(activity.defaultAddressFlag)) {
                    activity.defaultAddressFlag = "0";
                }
            } else {
                activity.defaultAddressFlag = "1";
            }
            // A new adapter is built on every result instead of notifying the old one.
            activity.adapter = activity.new AddressAdapter(activity, activity.addressList);
            activity.addressListView.setAdapter(activity.adapter);

        } catch (Exception e) {
        }
    }
}
