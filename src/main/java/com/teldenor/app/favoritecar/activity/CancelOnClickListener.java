/*
 * Dialog button listener that cancels its dialog. Unlike dismiss, cancel also fires any cancel
 * listener set on that dialog.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
    final CheckInfoctivity checkInfoActivity;

    CancelOnClickListener(CheckInfoctivity checkInfoActivity) {
        this.checkInfoActivity = checkInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
