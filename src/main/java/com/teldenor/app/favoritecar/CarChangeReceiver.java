/*
 * Handles two broadcasts for the car list. A change broadcast makes CarManageActivity reload its
 * cars, and a status broadcast shows at most one short toast, chosen by the "status" extra.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.ui.ListViewUtils;

/**
 * 更改车辆信息回调
 * 
 */
class CarChangeReceiver extends BroadcastReceiver {
	
	final CarManageActivity activity;
	
	CarChangeReceiver(
			CarManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST".equals(intent.getAction())) {
			Log.d("main............", "mBroadcastReceiver...mCarList1111111111111111111111111");
			activity.refreshCarList();
		} else if ("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST".equals(intent.getAction())) {
			// A missing status extra defaults to 0, which reaches the final else and shows
			// nothing.
			int status = intent.getIntExtra("status", 0);
			String msg = "";
			// Status 2 and 3 use fixed texts shown at the end. Status 5 shows the sender's "msg"
			// extra and returns early, so no second toast appears.
			if (status == 2) {
				msg = "删除汽车成功";
			} else if (status == 5) {
				msg = intent.getStringExtra("msg");
				ListViewUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
				return;
			} else if (status == 3) {
				msg = "更改默认汽车成功！";
			} else {
				return;
			}
			ListViewUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
		}
	}
}
