/*
 * A dialog button listener created by DefaultDeviceCheckListener. A click calls sendDeviceRequest
 * on the owner's activity with the eType and eId of the DeviceInfo captured at construction, then
 * dismisses the dialog.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

import com.teldenor.app.favoritecar.model.DevicesModel;

class DeviceManageConfirmListener
        implements DialogInterface.OnClickListener {
    final DefaultDeviceCheckListener owner;
    final DevicesModel.DeviceInfo deviceInfo;

    DeviceManageConfirmListener(DefaultDeviceCheckListener owner, DevicesModel.DeviceInfo deviceInfo) {
        this.owner = owner;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.sendDeviceRequest(this.deviceInfo.eType, this.deviceInfo.eId);
        dialog.dismiss();
    }
}
