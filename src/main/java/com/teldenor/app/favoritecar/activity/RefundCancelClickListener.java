/*
 * Negative button of the refund dialog: it cancels the dialog and sends no refund request.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class RefundCancelClickListener implements DialogInterface.OnClickListener {
    final RefundDialogHandler parent;

    RefundCancelClickListener(RefundDialogHandler parent){
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
