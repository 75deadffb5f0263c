/*
 * Handles the car-location reply for FindCarActivity. errorCode "1" hands off to session expiry
 * and returns. "0" with non-empty lat and lng converts the point and redraws the map. Every other
 * path that does not throw restarts the one-second countdown.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationCallback implements BaseActivity.JsonCallback {
    final FindCarActivity activity;

    LocationCallback(FindCarActivity findCarActivity) {
        this.activity = findCarActivity;
    }

    @Override
    public final void onResult(JSONObject data) {
        try {
            String errorCode = data.getString("errorCode");
            if (errorCode.equals("1")) {
                Applications.getInstance().getSession().onSessionExpired(this.activity);
                return;
            }
            if ("0".equals(errorCode)) {
                // Expects the coordinates under result.data; if either level is missing,
                // JSONException is thrown, the catch swallows it, and the countdown is not
                // restarted.
                JSONObject loc = data.getJSONObject("result").getJSONObject("data");
                this.activity.longitude = loc.optString("lng");
                this.activity.latitude = loc.optString("lat");
                if (!(TextUtils.isEmpty(this.activity.longitude) || TextUtils.isEmpty(this.activity.latitude))) {
                    this.activity.coordConverter.coord(new LatLng(Double.parseDouble(this.activity.latitude), Double.parseDouble(this.activity.longitude)));
                    this.activity.carLoc = this.activity.coordConverter.convert();
                    this.activity.showCarOnMap();
                }
            }
            this.activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
        } catch (JSONException e) {
        }
    }
}
