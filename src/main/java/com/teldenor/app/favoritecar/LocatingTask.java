package com.teldenor.app.favoritecar;

/**
 * Starts the server's location client with its listener once, later runs ask for a new fix.
 */
class LocatingTask implements Runnable {

    final BaseDataServer server;

    LocatingTask(BaseDataServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        // The listener is registered only on the first start, so it is never added twice.
        if (server.locationClient.isStarted()) {
            server.locationClient.requestLocation();
        } else {
            server.locationClient.registerLocationListener(server.locationListener);
            server.locationClient.start();
        }
    }
}
