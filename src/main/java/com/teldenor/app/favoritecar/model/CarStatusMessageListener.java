/*
 * On success, has the owning DeleteCarListener's CarsModel broadcast status 5 with the stored text
 * as the "msg" extra, handing over the owner's calling activity.
 */
package com.teldenor.app.favoritecar.model;

import com.teldenor.app.common.BaseModel;

class CarStatusMessageListener implements BaseModel.OnSuccessListener {
	final String message;
	final DeleteCarListener owner;

	CarStatusMessageListener(DeleteCarListener request, String message) {
		this.owner = request;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		this.owner.model.broadcastStatusMessage(5, this.owner.callerActivity, true, false,
				this.message);
	}
}
