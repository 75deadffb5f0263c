/*
 * Empty click handler for the unbind dialog's cancel button; pressing it closes the dialog and
 * changes nothing.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class NoopDialogListener implements android.content.DialogInterface.OnClickListener {
    final DeviceLongClickListener owner;

    NoopDialogListener(DeviceLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
