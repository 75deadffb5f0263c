/*
 * Handles a long press on a car row of CarManageActivity by showing a delete-confirmation dialog
 * naming the car's plate. OK goes to DeleteConfirmListener with that car, and cancel goes to
 * DismissClickListener.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.favoritecar.model.CarsModel;

class CarLongClickListener implements View.OnLongClickListener {
	final CarManageActivity activity;
	
	CarLongClickListener(CarManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		CustomDialog dialog = new CustomDialog(activity);
		// The row's tag must hold a CarInfo (CarSpinnerAdapter-style rows set one); any other tag
		// makes this cast throw.
		CarsModel.CarInfo carInfo = (CarsModel.CarInfo)view.getTag();
		
		dialog.setTitle("确定删除");
		dialog.setMessage("确定要删除汽车 " + carInfo.CarNo + " 吗？");
		dialog.setOkButton("确定", new DeleteConfirmListener(this, carInfo));
		dialog.setCancelButton("取消", new DismissClickListener(this));
		
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
