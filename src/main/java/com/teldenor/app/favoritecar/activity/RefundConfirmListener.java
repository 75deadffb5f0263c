/*
 * Positive-button handler for the refund dialog. It keeps the order and voucher numbers fixed when
 * the dialog was built, asks the adapter's activity to refund that group-buy voucher, then
 * dismisses the dialog.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

/**
 * 退款确认监听器
 * 处理退款弹窗的确认按钮点击事件
 */
class RefundConfirmListener implements DialogInterface.OnClickListener {

    final RefundDialogPresenter owner;
    final String orderNo;
    final String voucherNo;

    RefundConfirmListener(RefundDialogPresenter owner, String orderNo, String voucherNo) {
        this.owner = owner;
        this.orderNo = orderNo;
        this.voucherNo = voucherNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.refundHost.activity.refundGroupon(orderNo, voucherNo);
        dialog.dismiss();
    }
}
