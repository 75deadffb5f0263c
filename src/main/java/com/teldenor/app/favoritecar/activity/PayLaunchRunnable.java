package com.teldenor.app.favoritecar.activity;

/**
 * Passes the payment content to the bank SDK off the UI thread.
 */
class PayLaunchRunnable implements Runnable {
    final PayResultCallback callback;
    final com.ccb.ccbnetpay.a.c progressDialog;
    final String content;

    PayLaunchRunnable(PayResultCallback paramPayResultCallback, com.ccb.ccbnetpay.a.c paramProgressDialog, String paramString) {
        this.callback = paramPayResultCallback;
        this.progressDialog = paramProgressDialog;
        this.content = paramString;
    }

    @Override
    public void run() {
        // The content passed is the response's "ios" field.
        new com.ccb.ccbnetpay.a_2(this.callback.activity, this.callback.activity.payListener, this.progressDialog).a(this.content);
    }
}
