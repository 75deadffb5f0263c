/*
 * Click listener set on the user name after switching accounts; it sends the user to login with
 * MainActivity as the target.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class SwitchAccountLoginClickListener implements View.OnClickListener {
	final MainTab4ClickListener owner;

	SwitchAccountLoginClickListener(MainTab4ClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.redirectToLoginIfNeeded(owner.tab.getActivity(),
				MainActivity.class);
	}
}
