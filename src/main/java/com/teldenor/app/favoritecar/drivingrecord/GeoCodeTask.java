/*
 * Runnable that passes an already resolved address to the owning listener's callback. The callback
 * is read when run() executes, not at construction, and nothing happens while it is null.
 */
package com.teldenor.app.favoritecar.drivingrecord;

class GeoCodeTask implements Runnable {
    final String address;
    final ReverseGeoCodeListener owner;

    GeoCodeTask(ReverseGeoCodeListener listener, String address) {
        super();
        this.owner = listener;
        this.address = address;
    }

    @Override
    public void run() {
        TrackActivity.TrackAddressCallback callback = this.owner.callback;
        if(callback != null) {
            callback.onAddressResult(this.address);
        }
    }
}
