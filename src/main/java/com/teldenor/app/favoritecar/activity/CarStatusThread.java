/*
 * Thread that only posts a CarStatusUpdater, which carries this thread's reading position, onto
 * the activity's UI thread.
 */
package com.teldenor.app.favoritecar.activity;

/**
 * 车辆状态更新线程
 * 将车辆检测数据更新到界面
 */
class CarStatusThread extends Thread {

    final CheckInfoctivity activity;
    final int position;

    CarStatusThread(CheckInfoctivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CarStatusUpdater(this));
    }
}
