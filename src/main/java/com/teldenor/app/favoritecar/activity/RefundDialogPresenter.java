/*
 * Implements the adapter's refund callback by building a CustomDialog on the adapter's activity.
 * The confirm button forwards the order and voucher numbers to RefundConfirmListener, and the
 * cancel button closes the dialog. Each request builds and shows a new dialog.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.favoritecar.CustomDialog;

/**
 * 退款弹窗处理器
 * 负责创建和显示退款确认弹窗
 */
class RefundDialogPresenter implements UnCarWashCardActivity.RefundCallback {

    final UnCarWashCardActivity.CarWashCardAdapter refundHost;

    RefundDialogPresenter(UnCarWashCardActivity.CarWashCardAdapter refundHost) {
        this.refundHost = refundHost;
    }

    @Override
    public void onRefundRequested(String orderNo, String voucherNo) {
        CustomDialog.Builder builder = new CustomDialog.Builder(refundHost.activity);
        builder.setMessage("你确定要退购团购券么，退券后我们将在24小时之内返还退款。");
        builder.setTitle("退购团购券");
        builder.setPositiveButton("确定", new RefundConfirmListener(this, orderNo, voucherNo));
        builder.setNegativeButton("取消", new RefundCancelListener(this));
        builder.create().show();
    }
}
