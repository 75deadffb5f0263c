/*
 * Handles the cancel button of the rescue call dialog. It does nothing itself, because AlertDialog
 * dismisses itself when a button is pressed.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class RescueCallCancelListener implements DialogInterface.OnClickListener {
    final CallConfirmClickListener outer;

    RescueCallCancelListener(CallConfirmClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
