/*
 * Turns the Alipay result that BuyTicketPayRunnable posts under what = 1 into a short toast on the
 * ticket screen. PayResult parses the raw string, and the status code picks the message. The
 * handler drops every other message code.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui.PayResult;

/**
 * 购买优惠券:接收支付宝的返回结果并弹出提示
 */
class BuyTicketPayResultHandler extends Handler {
	final BuyTicketActivity activity;

	BuyTicketPayResultHandler(BuyTicketActivity buyTicketActivity) {
		activity = buyTicketActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// msg.obj carries the raw result string posted by BuyTicketPayRunnable under what = 1.
			PayResult result = new PayResult((String) msg.obj);
			result.getResult();
			String resultStatus = result.getResultStatus();
			// 判断resultStatus为“9000”则代表支付成功，具体状态码代表含义可参考API
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(
						activity,
						"支付成功,请前往消费记录查看详情", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// "8000"代表支付结果还在等待确认
				Toast.makeText(activity, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				// 其他值就可以判断为支付失败
				Toast.makeText(activity, "您已取消了支付或支付失败",Toast.LENGTH_SHORT)
						.show();

			}
		}
			break;
		// Unknown message codes return here without calling the superclass handleMessage.
		default: {
			return;
		}
		}

	}
}
