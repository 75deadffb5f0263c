/*
 * On a long press on a device item, asks whether to unbind it: confirming runs
 * UnbindConfirmListener for that item's DeviceInfo, cancelling does nothing.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.teldenor.app.favoritecar.model.DevicesModel;

class DeviceLongClickListener implements View.OnLongClickListener {
    final DeviceManageActivity activity;

    DeviceLongClickListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The deviceInfo for this item
        final DevicesModel.DeviceInfo deviceInfo = (DevicesModel.DeviceInfo) v.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
                .setTitle("温馨提示");
        builder.setMessage("您是否要对此设备解除绑定？");
        builder.setPositiveButton("确定", new UnbindConfirmListener(this, deviceInfo))
                .setNegativeButton("取消", new NoopDialogListener(this));
        // Kept in activity.dialog so the activity holds the open dialog.
        this.activity.dialog = builder.show();

        // Returning true marks the long press as consumed.
        return true;
    }
}
