/*
 * Routes the pay reply by BuyPayActivity.paymentType. "2" stores sign and signData and starts
 * AliPay. "1" creates and registers a WeChat API with the returned appid, then starts WeChat pay
 * if the installed client reports a high enough API level, otherwise it shows a toast. Any other
 * type does nothing.
 */
package com.teldenor.app.favoritecar.activity;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

final class PayCallback implements BaseActivity.JsonCallback {
    final BuyPayActivity activity;

    PayCallback(BuyPayActivity buyPayActivity) {
        this.activity = buyPayActivity;
    }

    @Override
    public final void onResult(JSONObject data) {
        Log.d("main...", "...提交支付:" + data.toString());
        if (this.activity.paymentType.equals("2")) {
            this.activity.sign = data.optString("sign", "");
            this.activity.payParams = data.optString("signData", "");
            // optString with a "" default never returns null, so this branch runs even when the
            // key is absent.
            if (this.activity.sign != null) {
                this.activity.startAliPay();
            }
        } else if (this.activity.paymentType.equals("1")) {
            this.activity.wxAppId = data.optString("appid", "");
            if (this.activity.wxAppId != null) {
                BuyPayActivity buyPayActivity = this.activity;
                buyPayActivity.wxApi = WXAPIFactory.createWXAPI(buyPayActivity, this.activity.wxAppId, false);
                this.activity.wxApi.registerApp(this.activity.wxAppId);
            }
            // Compares the installed WeChat client's reported API level with a fixed minimum.
            boolean isPaySupported = this.activity.wxApi.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                this.activity.startWxPay(data);
            } else {
                Toast.makeText(this.activity, "请安装微信客户端完成支付，或选择其他方式支付", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
