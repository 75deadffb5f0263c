package com.teldenor.app.favoritecar.activity;

import android.content.Intent;

import com.teldenor.app.favoritecar.WeChatShareHelper.ShareCancelListener;

/**
 * Runs when the share dialog shown after a successful payment is cancelled: closes the pay screen
 * and opens the consumption detail for the same order.
 */
class BuyPayCancelListener implements ShareCancelListener {
	final BuyPayActivity.PayResultReceiver receiver;

	BuyPayCancelListener(BuyPayActivity.PayResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel() {
		receiver.activity.finish();
		Intent intent = new Intent(receiver.activity, ConsumptionDetailActivity.class);
		// orderNo is read from the activity after finish(), which leaves its fields readable.
		intent.putExtra("orderNo", receiver.activity.orderNo);
		receiver.activity.startActivity(intent);
	}
	
}
