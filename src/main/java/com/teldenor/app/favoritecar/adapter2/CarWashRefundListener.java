/*
 * Forwards a refund button click to the holder's OnRefundListener, passing the captured voucher's
 * order number and voucher number.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.view.View;

import com.teldenor.app.favoritecar.bean.CarWashCard;

class CarWashRefundListener implements View.OnClickListener {

    final CarWashCardHolder holder;

    final CarWashCard card;

    CarWashRefundListener(CarWashCardHolder holder, CarWashCard card) {
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View v) {

        holder.listener.onRefund(this.card.getOrderNo(), this.card.getVoucherNo());
    }
}
