/*
 * Fills BuyPayActivity's address section from an address-list JSON response. When the response is
 * null, reports no records, or cannot be read, it wires the add-address row to the activity's
 * click handler and shows only that row. Otherwise it copies the first record into the activity's
 * selectedAddress and shows its name, phone and full address. It writes straight into the
 * activity's package-visible views and selectedAddress, so these must already exist when the
 * callback runs.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListCallback implements BaseActivity.JsonCallback {
    final BuyPayActivity activity;

    AddressListCallback(BuyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        JSONArray array;
        if (null == response) {
            activity.addAddressLayout.setOnClickListener(activity);

            activity.addAddressLayout.setVisibility(View.VISIBLE);
            activity.addressHintText.setVisibility(View.GONE);
            activity.addressInfoLayout.setVisibility(View.GONE);
            return;
        }

        try {
            JSONObject pageBean = response.getJSONObject("pageBean");
            // recordCount arrives as a string. A missing or empty value makes parseInt throw
            // NumberFormatException, which the catch below turns into the add-address state.
            int recordCount = Integer.parseInt(pageBean.optString("recordCount"));

            if (recordCount <= 0) {
                activity.addAddressLayout.setOnClickListener(activity);

                activity.addAddressLayout.setVisibility(View.VISIBLE);
                activity.addressHintText.setVisibility(View.GONE);
                activity.addressInfoLayout.setVisibility(View.GONE);
            } else {
                array = pageBean.getJSONArray("recordList");
                // The loop body runs only for index 0, so only the first record is used. An empty
                // recordList makes getJSONObject(0) throw, which also ends in the catch.
                for (int i = 0; i < 1; i++) {
                    // If a later key such as "houseNo" is missing, the setters that already ran
                    // stay applied to selectedAddress even though the add-address state is shown.
                    activity.selectedAddress.setId(array.getJSONObject(i).getString("id"));
                    activity.selectedAddress.setIsDefault(array.getJSONObject(i).getString("def"));
                    activity.selectedAddress.setName(array.getJSONObject(i).getString("contact"));
                    activity.selectedAddress.setPhone(array.getJSONObject(i).getString("mobileNo"));
                    activity.selectedAddress.setQuyu(array.getJSONObject(i).getString("address"));
                    activity.selectedAddress.setAddress(array.getJSONObject(i).getString("houseNo"));

                    activity.addAddressLayout.setVisibility(View.GONE);
                    activity.addressHintText.setVisibility(View.VISIBLE);
                    activity.addressInfoLayout.setVisibility(View.VISIBLE);

                    activity.addressNameText.setText(activity.selectedAddress.getName());
                    activity.addressPhoneText.setText(activity.selectedAddress.getPhone());
                    // Region ("address") and house number ("houseNo") are joined with no
                    // separator, so "Area 1" and "No.5" show as "Area 1No.5".
                    activity.addressDetailText.setText(activity.selectedAddress.getQuyu() + activity.selectedAddress.getAddress());
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing "pageBean" or "recordList", ends in the same
            // add-address state as a null response.
            activity.addAddressLayout.setOnClickListener(activity);

            activity.addAddressLayout.setVisibility(View.VISIBLE);
            activity.addressHintText.setVisibility(View.GONE);
            activity.addressInfoLayout.setVisibility(View.GONE);
        }

    }
}
