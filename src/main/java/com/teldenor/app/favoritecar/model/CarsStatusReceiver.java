/*
 * Waits for the car status broadcast and, for statuses 1 to 4, makes the owning peccancy model
 * request fresh data without a caller activity.
 */
package com.teldenor.app.favoritecar.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CarsStatusReceiver extends BroadcastReceiver {
	final DefaultPeccancyDataModel owner;
	CarsStatusReceiver(DefaultPeccancyDataModel model) {
		this.owner = model;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action == "com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST") {
			// A missing status extra defaults to 0, which matches no case and is ignored.
			final int status = intent.getIntExtra("status", 0);
			if(status == 1 || status == 2 || status == 3 || status == 4){
				this.owner.request(null, false, false);
			}
		}
	}
}
