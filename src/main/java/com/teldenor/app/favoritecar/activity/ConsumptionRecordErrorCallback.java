/*
 * Steps the consumption-record page number back by one, only when it is at least 1, after a failed
 * request, and then ends the list's refresh state.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

class ConsumptionRecordErrorCallback implements BaseActivity.ErrorCallback {

	final ConsumptionRecordActivity activity;

	ConsumptionRecordErrorCallback(ConsumptionRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		if (activity.pageNo >= 1) {
			activity.pageNo--;
		}
		activity.listView.onRefreshComplete();
	}

}
