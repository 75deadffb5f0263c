/*
 * On success, has the owning DeleteCarListener's CarsModel broadcast status 2 on the car status
 * action, with no "msg" extra.
 */
package com.teldenor.app.favoritecar.model;

import com.teldenor.app.common.BaseModel;

class CarStatusOkListener implements BaseModel.OnSuccessListener {
	final DeleteCarListener owner;

	CarStatusOkListener(DeleteCarListener request) {
		this.owner = request;
	}

	@Override
	public void onSuccess() {
		this.owner.model.broadcastStatus(2, this.owner.callerActivity, true, false);
	}
}
