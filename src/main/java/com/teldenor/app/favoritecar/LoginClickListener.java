package com.teldenor.app.favoritecar;

import android.view.View;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	final MainTab4ClickListener fragment;
	
	LoginClickListener(MainTab4ClickListener fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
        // After login the user is sent to MainActivity.
        LoginActivity.redirectToLoginIfNeeded(this.fragment.tab.getActivity(), MainActivity.class);
	}
}
