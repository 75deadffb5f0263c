/*
 * Background thread whose only work is to post a CarDoorLightUpdater, built with this thread, to
 * CheckInfoctivity's UI thread.
 */
package com.teldenor.app.favoritecar.activity;

class InfoUpdateThread extends Thread {
    final CheckInfoctivity checkInfoActivity;

    InfoUpdateThread(CheckInfoctivity checkInfoActivity) {
        this.checkInfoActivity = checkInfoActivity;
    }

    @Override
    public void run() {
        checkInfoActivity.runOnUiThread(new CarDoorLightUpdater(this));
    }
}
