/*
 * On a click, calls InputHelper.showInput on the password view's inputView, unless the view's
 * inputEnabled flag is off, in which case nothing happens.
 */
package com.teldenor.widget;

import android.view.View;

import common.app.util.InputHelper;

class PasswordViewClickListener implements View.OnClickListener {
	final PasswordInputView passwordInputView;

	PasswordViewClickListener(PasswordInputView passwordInputView) {
		this.passwordInputView = passwordInputView;
	}

	@Override
	public void onClick(View view) {
		if (!passwordInputView.inputEnabled) {
			return;
		}
		InputHelper.showInput(passwordInputView.inputView);
	}
}
