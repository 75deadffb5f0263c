package com.teldenor.app.favoritecar.drivingrecord;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Passes a trip row's reverse-geocoded address to its callback on the adapter's handler, then
 * destroys the row's GeoCoder (the adapter's current one when this listener is made).
 */
class AddressGeoListener implements OnGetGeoCoderResultListener {
    final TripListAdapter adapter;
    final TripListAdapter.AddressCallback callback;
    final GeoCoder geoCoder;

    AddressGeoListener(TripListAdapter adapter, TripListAdapter.AddressCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
        // Captured now, so a later change to adapter.geoCoder does not change which coder this
        // listener destroys.
        this.geoCoder = adapter.geoCoder;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The address is read here, before destroy() below, and the callback then runs on the
        // adapter's handler instead of inside this result callback.
        adapter.handler.post(new AddressRunnable(this, result.getAddress()));
        geoCoder.destroy();
    }
}
