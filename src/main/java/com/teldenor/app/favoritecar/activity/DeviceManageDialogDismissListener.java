/*
 * A dialog button listener created by DefaultDeviceCheckListener that only dismisses the dialog.
 * It never reads the owner it holds, so no request is sent.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class DeviceManageDialogDismissListener
        implements DialogInterface.OnClickListener {
    final DefaultDeviceCheckListener owner;

    DeviceManageDialogDismissListener(DefaultDeviceCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
