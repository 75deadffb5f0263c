/*
 * Work that PayResultCallback starts on a new thread when the launch intent it checks for is
 * found. run passes the pay activity, that activity's payListener, the held object and the content
 * string into a library call.
 */
package com.teldenor.app.favoritecar.activity;

class PayLaunchRunnable implements Runnable {
    final PayResultCallback callback;
    final com.ccb.ccbnetpay.a.c progressDialog;
    final String content;

    PayLaunchRunnable(PayResultCallback callback, com.ccb.ccbnetpay.a.c progressDialog, String content) {
        this.callback = callback;
        this.progressDialog = progressDialog;
        this.content = content;
    }

    @Override
    public void run() {
        new com.ccb.ccbnetpay.a_2(this.callback.activity, this.callback.activity.payListener, this.progressDialog).a(this.content);
    }
}
