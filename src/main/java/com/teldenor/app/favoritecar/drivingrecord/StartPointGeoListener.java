/*
 * Shows a resolved start address in TrackActivity's start position view, logs it, and only then
 * calls locateEnd, so the end point's lookup starts only after the start address has arrived.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.util.Log;

class StartPointGeoListener implements TrackActivity.TrackAddressCallback {
    final TrackActivity activity;

    StartPointGeoListener(TrackActivity trackActivity) {
        this.activity  = trackActivity;
    }

    @Override
    public void onAddressResult(String addr) {
        this.activity.startPositionView.setText(addr);
        Log.d("main................", "TrackActivity..reverseGeoCode(起点)=" + addr);
        this.activity.locateEnd();
    }
}
