package com.teldenor.widget;

import android.view.View;

import common.app.util.InputHelper;

class PasswordViewTapListener implements View.OnClickListener {
	final PasswordInputView passwordInputView;

	PasswordViewTapListener(PasswordInputView passwordinputview) {
		passwordInputView = passwordinputview;
	}

	@Override
	public void onClick(View view) {
		// Taps do nothing while input is disabled.
		if (!passwordInputView.inputEnabled) {
			return;
		}
		InputHelper.showInput(passwordInputView.inputView);
	}
}
