/*
 * Dialog button listener that dismisses its dialog. Unlike cancel, dismiss fires only the dialog's
 * dismiss listener, not its cancel listener.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final CheckInfoctivity checkInfoActivity;

    DismissOnClickListener(CheckInfoctivity checkInfoActivity) {
        this.checkInfoActivity = checkInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
