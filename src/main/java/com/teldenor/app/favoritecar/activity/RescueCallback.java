/*
 * Turns a rescue-info reply into one RescueInfo for RescueActivity, picking the phone field and
 * label by the activity's type (0 rescue, 1 annual inspection service), then refreshes the list.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class RescueCallback implements BaseActivity.JsonCallback {
    final RescueActivity activity;

    RescueCallback(RescueActivity rescueActivity) {
        this.activity = rescueActivity;
    }

    @Override
    public final void onResult(JSONObject data) {
        if (data != null) {
            try {
                RescueActivity.RescueInfo info = new RescueActivity.RescueInfo();
                // Any other type adds nothing but still refreshes; a JSONException skips the add
                // and still refreshes; null data does neither.
                if (this.activity.type == 0) {
                    info.phone = data.getString("rescueMobileNo");
                    info.name = "救援";
                    this.activity.rescueInfos.add(info);
                } else if (this.activity.type == 1) {
                    info.phone = data.getString("talMobileNo");
                    info.name = "年审代办";
                    this.activity.rescueInfos.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.activity.refreshList();
        }
    }
}
