/*
 * Runs the Alipay PayTask for the given order string; pay blocks until the payment flow returns
 * its result. The result is then posted as a what-1 message to the activity's handler.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	final PayActivity activity;
	final String payInfo;
	
	PayRunnable(PayActivity activity, String payInfo){
		this.activity = activity;
		this.payInfo = payInfo;
	}
	
	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo, true);
		// Message 1 carries the raw result string in obj, which is the case PayResultHandler
		// parses.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
	
}
