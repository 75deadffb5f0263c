/*
 * Runs the blocking pay call off the handler's thread and passes its raw answer back. It sends the
 * answer as message 1 to the activity's handler, where BuyPayResultHandler parses it.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class BuyPayRunnable implements Runnable {
    final BuyPayActivity activity;
    final String payInfo;

    BuyPayRunnable(BuyPayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // Blocks until the payment flow returns its raw answer string; nothing here touches views.
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        // What 1 is the value BuyPayResultHandler looks for.
        msg.what = 1;
        msg.obj = result;
        // Sending through the handler moves the answer onto the handler's thread before any UI
        // work.
        activity.handler.sendMessage(msg);
    }
}
