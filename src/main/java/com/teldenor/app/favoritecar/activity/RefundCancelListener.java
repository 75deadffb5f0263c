/*
 * Negative-button handler for the refund dialog that only cancels the dialog; the presenter it
 * holds is not used.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

/**
 * 取消弹窗监听器
 * 处理退款弹窗的取消按钮点击事件
 */
class RefundCancelListener implements DialogInterface.OnClickListener {

    final RefundDialogPresenter owner;

    RefundCancelListener(RefundDialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
