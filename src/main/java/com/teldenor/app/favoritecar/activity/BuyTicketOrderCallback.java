/*
 * Stores the orderNo returned by the order request on BuyTicketActivity, or an empty string when
 * absent, then asks it to request the payment parameters.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

/**
 * 下单返回的数据，重新请求获取支付请求参数
 */
class BuyTicketOrderCallback implements BaseActivity.JsonCallback {
	final BuyTicketActivity activity;

	BuyTicketOrderCallback(BuyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.orderNo = json.optString("orderNo", "");
		activity.requestPayReq();
	}
	
}
