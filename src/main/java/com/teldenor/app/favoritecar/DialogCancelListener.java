/*
 * Dialog button handler that only cancels its dialog.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final CouponClickListener owner;

    DialogCancelListener(CouponClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Unlike dismiss, cancel also runs any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
