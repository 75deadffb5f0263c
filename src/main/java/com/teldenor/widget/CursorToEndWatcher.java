/*
 * Keeps the caret of the dialog's input field at the end of its text after each change; the before
 * and after callbacks do nothing.
 */
package com.teldenor.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CursorToEndWatcher implements TextWatcher{
	final InputDialog dialog;
	CursorToEndWatcher(InputDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// Empty text has length zero, so both branches put the caret at the end.
		if (!TextUtils.isEmpty(dialog.input.getText().toString())) {
			dialog.input.setSelection(dialog.input.getText().toString().length());
		} else {
			dialog.input.setSelection(0);
		}
	}	
}
