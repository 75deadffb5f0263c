/*
 * Refreshes DeviceManageActivity when a broadcast with the DevicesModel change action arrives, and
 * ignores any other action. If the activity holds no devices, it first takes the current data from
 * the registry model named NetworkDevicesDataModel; in every case it then calls showDevices.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.model.DevicesModel;

class DeviceManageChangeReceiver extends BroadcastReceiver {
    final DeviceManageActivity activity;

    DeviceManageChangeReceiver(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared as an exact string, so the sender must broadcast this same value.
        if (!"com.teldenor.app.fujiabao.model.DevicesModel.CHANGE_BROADCAST".equals(intent.getAction()))
            return;
        // reload the device list when none are held yet
        if (this.activity.devicesData.devices.size() <= 0)
            this.activity.devicesData = ((DevicesModel.DevicesResult) Applications.getInstance().getModelRegistry().getModel("NetworkDevicesDataModel").getData());
        this.activity.showDevices();
    }
}
