package com.teldenor.app.favoritecar.model;

import com.teldenor.app.common.BaseModel;

/**
 * Runs once the follow-up request succeeds and broadcasts car status 3 through the owning
 * BindCarListener's model and activity.
 */
class CarsSuccessCallback implements BaseModel.OnSuccessListener {
	final BindCarListener handler;

	CarsSuccessCallback(BindCarListener handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess() {
		this.handler.model.broadcastStatus(3, this.handler.callerActivity,
				true, false);

	}
}
