/*
 * A dialog button listener for PayActivity that only dismisses the dialog it belongs to and never
 * uses the activity it holds.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class PayDialogDismissListener
        implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayDialogDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
