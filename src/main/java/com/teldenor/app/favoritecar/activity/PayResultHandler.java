/*
 * Turns the payment result string that PayRunnable posts as message 1 into a screen outcome.
 * Status "9000" shows the success dialog. "8000" and every other status close the activity with
 * RESULT_OK and show different toasts. Messages with any other what value are ignored. The
 * no-argument Handler constructor binds it to the looper of the thread that creates it.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui.PayResult;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {
                    // "支付成功"
                    activity.showPaySuccessDialog();
                } else {
                    // Both non-success branches set RESULT_OK, so the caller can tell them apart
                    // only by what else it checks, not by the result code.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // "支付结果确认"
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        Toast.makeText(activity, "您已取消了支付或支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
