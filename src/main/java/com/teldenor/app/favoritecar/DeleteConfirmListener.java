/*
 * On the dialog's OK, asks the owning long-click listener's CarManageActivity to delete the
 * captured car, then dismisses the dialog.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

import com.teldenor.app.favoritecar.model.CarsModel;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CarLongClickListener owner;
	final CarsModel.CarInfo carInfo;
	
	DeleteConfirmListener(CarLongClickListener owner, CarsModel.CarInfo carInfo) {
		this.owner = owner;
		this.carInfo = carInfo;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int id) {
    	this.owner.activity.deleteCar(this.carInfo);
		dialog.dismiss();
    }
}
