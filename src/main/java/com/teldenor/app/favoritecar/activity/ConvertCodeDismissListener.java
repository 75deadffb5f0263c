/*
 * Sets the activity's submitting flag back to false when the request reports failure.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

class ConvertCodeDismissListener implements BaseActivity.ErrorCallback {
	final Convert_Code activity;
	
	ConvertCodeDismissListener(Convert_Code activity){
		this.activity = activity;
	}
	@Override
	public void onFailure() {
		activity.submitting = false;
	}

}
