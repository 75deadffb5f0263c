/*
 * On click, routes through LoginActivity.redirectToLoginIfNeeded, passing the owner tab's activity
 * and MainActivity.class.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	final MainTab4ClickListener owner;
	
	LoginClickListener(MainTab4ClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
        LoginActivity.redirectToLoginIfNeeded(this.owner.tab.getActivity(), MainActivity.class);
	}
}
