/*
 * Runs on the thread that owns this Handler and turns message 1's raw pay answer into a PayResult.
 * On status 9000 it shows a share dialog whose listener receives this handler. Every other status,
 * including a missing one, finishes the pay screen and shows a toast.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui.PayResult;
import com.teldenor.app.favoritecar.WeChatShareHelper;

/**
 * Receives the payment result posted by BuyPayRunnable and handles it on the thread this Handler
 * belongs to.
 */
class BuyPayResultHandler extends Handler {
    final BuyPayActivity activity;

    BuyPayResultHandler(BuyPayActivity activity) { this.activity = activity; }

    @SuppressWarnings("unused")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // What 1 is the only message sent by BuyPayRunnable; any other what value is ignored.
            case 1: {
                // msg.obj is the raw result string that BuyPayRunnable got from the pay call.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The dialog is anchored on the activity's mainView and links to its shareUrl.
                    WeChatShareHelper shareHelper = new WeChatShareHelper(
                            activity, activity.mainView, "付款成功!快分享给小伙伴吧",
                            "示例商城",
                            "有了这东东，爱车故障、碰撞拖车、车门没关都能手机报警。",
                            activity.shareUrl);
                    shareHelper.showShareDialog(new OrderDetailJumpListener(this));
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // finish only schedules the close, so the activity is still a valid
                        // Context for the toast right after.
                        activity.finish();
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为已取消支付或支付失败
                        activity.finish();
                        Toast.makeText(activity, "您已取消了支付或支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
