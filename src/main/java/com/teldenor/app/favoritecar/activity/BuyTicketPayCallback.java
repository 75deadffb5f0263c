/*
 * Handles the payment-parameter response according to activity.paymentType. "2" stores sign and
 * signData and starts Alipay. "1" registers a WeChat API with the returned appid, then calls wxPay
 * only if the installed WeChat reports a support level at or above the threshold, and otherwise
 * shows a toast. "3" passes cupsRespUrl to openUnionPay. Any other payment type does nothing.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

/**
 * 返回数据
 */
class BuyTicketPayCallback implements BaseActivity.JsonCallback {
	final BuyTicketActivity activity;

	BuyTicketPayCallback(BuyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		if (activity.paymentType.equals("2")) {// 支付宝支付
			// 生成预付订单信息
			activity.sign = json.optString("sign", "");
			activity.payParams = json.optString("signData", "");
			if (activity.sign != null) {
				activity.startAliPay();
			}
		} else if (activity.paymentType.equals("1")) {// 微信
			activity.prepayInfo = json.optString("appid", "");
			if (activity.prepayInfo != null) {
				activity.wxApi = WXAPIFactory
						.createWXAPI(activity, activity.prepayInfo, false);
				activity.wxApi.registerApp(activity.prepayInfo);
			}
			// 查询当前版本是否支持微信支付功能
			boolean isPaySupport = activity.wxApi
					.getWXAppSupportAPI() >= 570425345;

			if (isPaySupport) {
				// 支持支付功能
				activity.wxPay(json);
			} else {
				// 设配不支持
				Toast.makeText(activity, "请安装微信客户端完成支付，或选择其他方式支付",
						Toast.LENGTH_SHORT).show();
			}
		} else if (activity.paymentType.equals("3")) {// 银联支付
			// Double quotes are stripped from the URL before it is handed to openUnionPay.
			String orderInfo = json.optString("cupsRespUrl", "").replaceAll(
					"\"", "");
			activity.openUnionPay(orderInfo);
		}
	}
	
}
