/*
 * On any click, calls LoginActivity.redirectToLoginIfNeeded for the tab's activity with
 * MainActivity as the target, discarding the returned value.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class LoginEntryClickListener implements View.OnClickListener {

	final MainTab4 tab;

	LoginEntryClickListener(MainTab4 tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.redirectToLoginIfNeeded(tab.getActivity(),
				MainActivity.class);
	}
}
