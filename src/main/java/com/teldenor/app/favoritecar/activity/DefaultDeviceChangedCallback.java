/*
 * Handles the reply to a default-device change by showing a success toast and reloading the device
 * list in DeviceManageActivity.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import app.ui.ListViewUtils;

import org.json.JSONObject;
import android.widget.Toast;

class DefaultDeviceChangedCallback implements BaseActivity.JsonCallback {
    final DeviceManageActivity deviceActivity;

    DefaultDeviceChangedCallback(DeviceManageActivity deviceManageActivity) {
        this.deviceActivity = deviceManageActivity;
    }

    @Override
    public void onResult(JSONObject json) {
        // The reply content is not checked, so every call shows success.
        ListViewUtils.showToast(this.deviceActivity, "更改默认设备成功！", Toast.LENGTH_SHORT);

        this.deviceActivity.loadDevices();
    }
}
