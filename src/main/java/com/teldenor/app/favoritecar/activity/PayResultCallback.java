/*
 * Acts on the reply to a payment request according to PayActivity.paymentType. An errCode of "88"
 * shows the success dialog at once for any type. Otherwise, type "2" stores sign and signData and
 * calls startAliPay, and type "1" creates and registers a WeChat API with the reply's appid and
 * then calls startWxPay. Type "6" hands off to an installed app or to builderDialog, and type "4"
 * shows the success dialog only on errCode "0"; any other type does nothing.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class PayResultCallback implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayResultCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        if ("88".equals(response.optString("errCode", ""))) {
            this.activity.showPaySuccessDialog();
            return;
        }
        if (this.activity.paymentType.equals("2")) {
            this.activity.signature = response.optString("sign", "");
            this.activity.unsignedPayInfo = response.optString("signData", "");
            if (this.activity.signature != null) {
                this.activity.startAliPay();
            }
        } else if (this.activity.paymentType.equals("1")) {
            this.activity.wxAppId = response.optString("appid", "");
            if (this.activity.wxAppId != null) {
                // The API object is created and registered with this reply's appid before the
                // support check below reads from it.
                this.activity.wxApi = WXAPIFactory.createWXAPI(this.activity, this.activity.wxAppId, false);
                this.activity.wxApi.registerApp(this.activity.wxAppId);
            }
            // the installed WeChat must be recent enough to pay
            if (this.activity.wxApi.getWXAppSupportAPI() >= 570425345) {
                this.activity.startWxPay(response);
            } else {
                Toast.makeText(this.activity, "请安装微信客户端完成支付，或选择其他方式支付", Toast.LENGTH_SHORT).show();
            }
        } else if (this.activity.paymentType.equals("6")) {
            // The launch intent only tests whether the package is installed; this code never
            // starts it.
            Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage("com.chinamworld.main");
            String longPayUrl = response.optString("longPayUrl", "");
            String iosUrl = response.optString("ios", "");
            com.ccb.ccbnetpay.a.c progressDialog = new com.ccb.ccbnetpay.a.c(this.activity, this.activity);
            if (!progressDialog.isShowing()) {
                progressDialog.d();
            }

            // pay through the bank app when it is installed
            if (intent != null) {
                // The library call runs off the UI thread through PayLaunchRunnable and is given
                // the ios value, not longPayUrl.
                new Thread(new PayLaunchRunnable(this, progressDialog, iosUrl)).start();
            } else {
                // Without the bank app, the dialog is closed and longPayUrl goes to builderDialog.
                progressDialog.dismiss();
                this.activity.builderDialog(longPayUrl);
            }
        } else if (this.activity.paymentType.equals("4") // card: only a paid reply
                && "0".equals(response.optString("errCode"))) {
            this.activity.showPaySuccessDialog();
        }
    }
}
