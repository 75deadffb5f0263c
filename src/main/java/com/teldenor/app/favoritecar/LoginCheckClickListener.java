/*
 * Click handler that calls LoginActivity.redirectToLoginIfNeeded with the tab's activity,
 * targeting MainActivity. It ignores the result.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class LoginCheckClickListener implements View.OnClickListener {
	
	final MainTab4 tab;
	
	LoginCheckClickListener(MainTab4 tab) {
		this.tab = tab;
	}
	
	@Override
	public void onClick(View v) {
		LoginActivity.redirectToLoginIfNeeded(tab.getActivity(), MainActivity.class);
	}
}
