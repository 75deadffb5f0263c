/*
 * Drives FindCarActivity's ten-second refresh countdown. Each message 1 lowers the activity's
 * counter, then either posts itself again a second later or, at zero, resets the counter to 10 and
 * queries the car location.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final FindCarActivity activity;

    CountdownHandler(FindCarActivity findCarActivity) {
        this.activity = findCarActivity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.countdown = this.activity.countdown - 1;
            // Starting from 10, nine ticks post again and the tenth reaches 0, resets and stops
            // posting; LocationCallback starts the next round.
            if (this.activity.countdown <= 0) {
                this.activity.countdown = 10;
                this.activity.queryLocation();
            } else {
                this.activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
            this.activity.countdownText.setText(String.format("%02d", this.activity.countdown));
        }
        super.handleMessage(msg);
    }
}
