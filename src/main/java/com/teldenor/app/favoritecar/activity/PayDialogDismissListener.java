package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog.
 */
class PayDialogDismissListener
        implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayDialogDismissListener(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
