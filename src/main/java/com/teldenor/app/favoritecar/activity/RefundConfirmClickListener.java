/*
 * Positive button of the refund dialog. It passes the order number and groupon code captured when
 * the dialog was built to the adapter's activity, then dismisses the dialog.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class RefundConfirmClickListener implements DialogInterface.OnClickListener {
    final RefundDialogHandler parent;
    final String orderNo;
    final String grouponCode;

    RefundConfirmClickListener(RefundDialogHandler parent, String orderNo, String grouponCode){
        this.parent = parent;
        this.orderNo = orderNo;
        this.grouponCode = grouponCode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The refund request is sent before the dialog is dismissed, reaching the activity through
        // the parent handler's adapter.
        parent.adapter.activity.refundOrder(orderNo, grouponCode);
        dialog.dismiss();
    }
}
