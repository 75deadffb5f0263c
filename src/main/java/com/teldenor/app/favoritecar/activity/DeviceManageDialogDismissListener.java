package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses.
 */
class DeviceManageDialogDismissListener
        implements DialogInterface.OnClickListener {
    final DefaultDeviceCheckListener owner;

    DeviceManageDialogDismissListener(DefaultDeviceCheckListener paramDefaultDeviceCheckListener) {
        this.owner = paramDefaultDeviceCheckListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
