/*
 * Reacts when a car's default checkbox is switched on. The checkbox is always reverted, and unless
 * changes are blocked or the tap falls within 600 ms of the previous one, a confirmation dialog is
 * built whose buttons set the new default or cancel.
 */
package com.teldenor.app.favoritecar;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.favoritecar.model.CarsModel;

class DefaultCarCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final CarManageActivity activity;
	
	DefaultCarCheckedListener(CarManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			// status 0 blocks any change and unchecks the box again.
			if (activity.carList.status == 0) {
				buttonView.setChecked(false);
				ListViewUtils.showToast(activity, "已绑定设备不能更改默认车辆", Toast.LENGTH_SHORT);
				return;
			}

			// The tag must hold the row's CarInfo. A car that is already default (isDefault not 0)
			// stays checked, and nothing else happens.
			CarsModel.CarInfo car = (CarsModel.CarInfo) buttonView.getTag();
			if (car.isDefault == 0) {
				buttonView.setChecked(false);

				// 600ms 内的重复触发不弹出确认框
				long timestamp = System.currentTimeMillis();
				// initTimestamp is static and shared, and it is updated even when no dialog is
				// built. After a dialog at 1000 ms, checks at 1400 and 1900 ms build none, since
				// each gap is under 600.
				if (timestamp - CarManageActivity.initTimestamp > 600) {
					CustomDialog dialog = new CustomDialog(activity);
					dialog.setTitle("确认");
					dialog.setMessage("确定要更改默认汽车为 " + car.CarNo + " 吗？");
					dialog.setOkButton("确定", new ConfirmDefaultCarListener(this, car));
					dialog.setCancelButton("取消", new CancelDialogListener(this));
				}
				CarManageActivity.initTimestamp = timestamp;
			}
		}
	}
}
