/*
 * Opens the details screen for a device row in DeviceManageActivity. The clicked view's tag must
 * hold that row's DevicesModel.DeviceInfo, which is passed on as the "device" extra.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.view.View;

import com.teldenor.app.favoritecar.ShowDeviceInfoActivity;
import com.teldenor.app.favoritecar.model.DevicesModel;

class DeviceItemClickListener implements View.OnClickListener {
	final DeviceManageActivity activity;

	DeviceItemClickListener(DeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DevicesModel.DeviceInfo device = (DevicesModel.DeviceInfo)v.getTag();
		Intent intent = new Intent(activity, ShowDeviceInfoActivity.class);
		intent.putExtra("device", device);
		// Request code 2 lets DeviceManageActivity recognise this screen's result in
		// onActivityResult.
		activity.startActivityForResult(intent, 2);
	}
	
}
