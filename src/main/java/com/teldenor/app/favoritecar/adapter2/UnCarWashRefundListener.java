/*
 * Forwards a refund tap for one card to the holder's RefundCallback, passing the card's order
 * number and voucher number, which were captured when the row was bound.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.view.View;

import com.teldenor.app.favoritecar.bean.CarWashCard;

class UnCarWashRefundListener implements View.OnClickListener{
final UnCarWashCardHolder holder;
final CarWashCard card;
	UnCarWashRefundListener(UnCarWashCardHolder holder, CarWashCard card) {
		super();
		this.holder = holder;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		holder.callback.onRefundRequested(card.getOrderNo(), card.getVoucherNo());
	}
	
}
