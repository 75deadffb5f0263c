/*
 * Shows the third tab's service contact popup, choosing the phone number key and the label text
 * from tab.serviceType.
 */
package com.teldenor.app.favoritecar;

import android.view.Gravity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.widget.ServicePopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

class MainTab3ServiceCallback implements BaseActivity.JsonCallback {

    final MainTab3 tab;

    MainTab3ServiceCallback(MainTab3 tab) {
        this.tab = tab;
    }

    @Override
    public void onResult(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            MainTab3.RescueInfo rescue = new MainTab3.RescueInfo();
            // 0 reads rescueMobileNo with the fee note (self-paid, 200 yuan per 20 km, 10 yuan per
            // km beyond). 1 reads talMobileNo with an empty label, and 2 reads valetDriverMobileNo
            // labelled as the designated-driver number. Any other value reads nothing, and the
            // popup gets a fresh RescueInfo's fields.
            if (tab.serviceType == 0) {
                rescue.phone = json
                        .getString("rescueMobileNo");
                rescue.name = "自费:200元/20km，超出10元/km。";
            } else if (tab.serviceType == 1) {
                rescue.phone = json
                        .getString("talMobileNo");
                rescue.name = "";
            } else if (tab.serviceType == 2) {
                rescue.phone = json
                        .getString("valetDriverMobileNo");
                rescue.name = "代驾电话";
            }

            // A missing key throws before this point, so no popup appears. The new window replaces
            // tab.popupWindow and opens at the bottom centre of rootView.
            tab.popupWindow = new ServicePopupWindow(
                    tab.getActivity(), tab.getActivity(),
                    rescue.name, rescue.phone);
            tab.popupWindow.showAtLocation(
                    tab.rootView, Gravity.BOTTOM
                            | Gravity.CENTER, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
