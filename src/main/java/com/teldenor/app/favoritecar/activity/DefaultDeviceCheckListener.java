/*
 * Reacts when a device's default toggle is checked: for a device that is not yet the default it
 * undoes the check and builds a confirm dialog whose buttons hand off to
 * DeviceManageConfirmListener and DeviceManageDialogDismissListener.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.CompoundButton;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.favoritecar.model.DevicesModel;

class DefaultDeviceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceManageActivity activity;

    DefaultDeviceCheckListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)// Verify whether need update default deviceInfo
        {
            // The button's tag must hold a DevicesModel.DeviceInfo or the cast fails.
            final DevicesModel.DeviceInfo deviceInfoChecked = (DevicesModel.DeviceInfo) buttonView.getTag();

            if (deviceInfoChecked.isDefault == 0) // Need update default device
            {
                // Unchecking calls this listener again with isChecked false, which does nothing.
                buttonView.setChecked(false);

                CustomDialog dialog = new CustomDialog(this.activity);
                dialog.setTitle("确认");
                dialog.setMessage("确定要更改默认设备为 " + deviceInfoChecked.CarNo + " 吗？");
                dialog.setOkButton("确定", new DeviceManageConfirmListener(this, deviceInfoChecked));
                dialog.setCancelButton("取消", new DeviceManageDialogDismissListener(this));
            }
        }
    }
}
