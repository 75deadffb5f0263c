package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;

class LocusHandlerCallback implements Handler.Callback {

    final LocusActivity locusActivity;

    LocusHandlerCallback(LocusActivity locusActivity) {
        this.locusActivity = locusActivity;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 starts playback and schedules refreshTask after 50 ms.
        if (msg.what == 1) {// 轨迹回放
            locusActivity.playing = true;
            locusActivity.handler.postDelayed(locusActivity.refreshTask, 50);
        }
        if (msg.what == 2) {// 重新开始
            locusActivity.playing = false;
            locusActivity.baiduMap.clear();
        }
        if (msg.what == 3) {// 轨迹已经回放完毕
            // Message 3 drops the pending points and ends playback.
            locusActivity.pendingLatLngs.clear();
            locusActivity.playing = false;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
