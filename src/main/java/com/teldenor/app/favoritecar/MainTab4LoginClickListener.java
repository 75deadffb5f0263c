/*
 * Sends the user to the login screen from the fourth tab when a login is needed, with MainActivity
 * as the target afterwards.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class MainTab4LoginClickListener implements View.OnClickListener {
	final MainTab4 tab;

	MainTab4LoginClickListener(MainTab4 tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.redirectToLoginIfNeeded(tab.getActivity(),
				MainActivity.class);
	}
}
