// Stand-in for the CCB net pay SDK's a_2, which starts a payment with the merchant parameter string.
// No CCB app or server is reachable, so on the main thread it dismisses the progress dialog and
// answers the listener: 2 when the parameters are empty, else 1 (not paid).
package com.ccb.ccbnetpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ccb.ccbnetpay.a.c;
import com.ccb.ccbnetpay.b.b_2;

public class a_2 {
    private final b_2.a_2 listener;
    private final c dialog;

    public a_2(Activity activity, b_2.a_2 listener, c dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void a(final String params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                dialog.dismiss();
                if (TextUtils.isEmpty(params)) {
                    listener.a(2, "商户参数串为空");
                } else {
                    listener.a(1, "建设银行支付不可用，订单未支付");
                }
            }
        });
    }
}
