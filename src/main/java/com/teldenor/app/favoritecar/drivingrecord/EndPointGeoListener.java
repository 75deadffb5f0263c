/*
 * Writes a resolved address into TrackActivity's end position view and also logs it at debug
 * level.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.util.Log;

class EndPointGeoListener implements TrackActivity.TrackAddressCallback {
    final TrackActivity activity;

    EndPointGeoListener(TrackActivity trackActivity) {
        this.activity  = trackActivity;
    }

    @Override
    public void onAddressResult(String addr) {
        this.activity.endPositionView.setText(addr);
        Log.d("main................", "TrackActivity..reverseGeoCode(终点)=" + addr);
    }
}
