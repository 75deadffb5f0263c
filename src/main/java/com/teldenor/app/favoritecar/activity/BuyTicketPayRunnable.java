/*
 * Runs one Alipay payment for the given order string and posts the returned result string to the
 * activity's handler as message 1. PayTask.pay blocks until the payment ends, so this runnable
 * belongs on a worker thread.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝支付并把支付结果发给页面
 */
class BuyTicketPayRunnable implements Runnable {
	final BuyTicketActivity activity;
	final String orderInfo;

	BuyTicketPayRunnable(BuyTicketActivity buyTicketActivity, String orderInfo) {
		activity = buyTicketActivity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
