/*
 * Handles the login button on the loading screen: it opens the main activity and then switches the
 * application out of anonymous mode.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.common.Applications;

class LoadingButtonClickListener implements View.OnClickListener {
	final LoadingActivity activity;

	LoadingButtonClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		if (v.getId() == R.id.button_logn) {
			activity.startMainActivity();
			((Applications) activity.getApplication()).setAnonymousMode(false);
		}
	}
}
