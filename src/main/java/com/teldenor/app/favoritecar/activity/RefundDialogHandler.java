/*
 * Answers a refund request from the car wash card list by building and showing a confirmation
 * dialog. The confirm and cancel buttons each get their own listener.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.favoritecar.CustomDialog;

class RefundDialogHandler implements CarWashCardActivity.OnRefundListener {
    final CarWashCardActivity.CarWashCardAdapter adapter;

    RefundDialogHandler(CarWashCardActivity.CarWashCardAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onRefund(String orderNo, String grouponCode) {
        // A new dialog is built on each onRefund call, with the adapter's activity as its context.
        CustomDialog.Builder builder = new CustomDialog.Builder(adapter.activity);
        builder.setMessage("你确定要退购团购券么，退券后我们将在24小时之内返还退款。");
        builder.setTitle("退购团购券");
        // Each confirm listener holds the order number and code for this one request, so two
        // dialogs never share values.
        builder.setPositiveButton("确定",
                new RefundConfirmClickListener(this, orderNo, grouponCode));
        builder.setNegativeButton("取消",
                new RefundCancelClickListener(this));

        builder.create().show();
    }
}
