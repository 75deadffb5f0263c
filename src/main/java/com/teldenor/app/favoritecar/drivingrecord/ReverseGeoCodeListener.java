/*
 * Geocoder listener for TrackActivity. Forward results are ignored. A reverse result's address is
 * wrapped with this listener in a GeoCodeTask and posted to the activity's handler, so the
 * callback runs on that handler's thread.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Passes a track point's reverse-geocoded address to its callback on the activity's handler.
 */
class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
    final TrackActivity activity;
    final TrackActivity.TrackAddressCallback callback;

    ReverseGeoCodeListener(TrackActivity activity, TrackActivity.TrackAddressCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Unlike AddressGeoListener, this destroys no GeoCoder, so whoever created it has to
        // release it.
        activity.handler.post(new GeoCodeTask(this, result.getAddress()));
    }
}
