/*
 * A broadcast receiver tied to one BaseDataServer. On each connectivity broadcast it checks the
 * active network and asks the server to locate again only when a connection is up.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Locates again whenever the network is connected.
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final BaseDataServer server;

    ConnectivityReceiver(BaseDataServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActiveNetworkInfo is null when no network is active, which the next check handles.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Runs on every broadcast that finds a connection, so repeated broadcasts trigger
            // repeated locating.
            server.startLocating();
        }
    }
}
