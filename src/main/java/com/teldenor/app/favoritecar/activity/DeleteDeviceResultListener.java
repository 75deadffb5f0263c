/*
 * Handles a successful device deletion for DeviceManageActivity: it closes the activity's dialog
 * if it is showing, shows a short toast and reloads the device list through loadDevices.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

import app.ui.ListViewUtils;
import android.widget.Toast;

class DeleteDeviceResultListener implements BaseActivity.JsonCallback {
	
	final DeviceManageActivity activity;

	DeleteDeviceResultListener(DeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject t) {
		// The null check lets this reply arrive even when no dialog was ever created.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		ListViewUtils.showToast(activity, "删除设备成功", Toast.LENGTH_SHORT);
		activity.loadDevices();
	}
	
}
