/*
 * Positive-button callback for the default-car confirmation. It asks the parent listener's
 * CarManageActivity to make this car the default by carId, then closes the dialog.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

import com.teldenor.app.favoritecar.model.CarsModel;

/**
 * 确定更改默认车辆对话框
 * 
 */
class ConfirmDefaultCarListener implements DialogInterface.OnClickListener {
	
	final DefaultCarCheckedListener parent;
	final CarsModel.CarInfo car;
	
	ConfirmDefaultCarListener(
			DefaultCarCheckedListener parent, CarsModel.CarInfo car) {
		this.parent = parent;
		this.car = car;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.setDefaultCar(car.carId);
		dialog.dismiss();
	}
}
