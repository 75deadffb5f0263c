/*
 * Timer task that, on every tick, posts a VerificationCountdownTask holding this task to the login
 * activity's UI thread. remainingSeconds starts at 60.
 */
package com.teldenor.app.favoritecar.activity;

import java.util.TimerTask;

/**
 * 验证码倒计时任务
 */
class CountdownTask extends TimerTask {
    int remainingSeconds = 60;
    final SmsCodeResponseHandler owner;

    CountdownTask(SmsCodeResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new VerificationCountdownTask(this));
    }
}
