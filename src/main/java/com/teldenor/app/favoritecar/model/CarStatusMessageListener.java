package com.teldenor.app.favoritecar.model;

import com.teldenor.app.common.BaseModel;

/**
 * On success, broadcasts status 5 with the given message through the delete request's model.
 */
class CarStatusMessageListener implements BaseModel.OnSuccessListener {
	final String message;
	final CarsResponseListener owner;

	CarStatusMessageListener(CarsResponseListener request, String message2) {
		this.owner = request;
		this.message = message2;
	}

	@Override
	public void onSuccess() {
		this.owner.model.broadcastStatusMessage(5, this.owner.activity3, true, false,
				this.message);
	}
}
