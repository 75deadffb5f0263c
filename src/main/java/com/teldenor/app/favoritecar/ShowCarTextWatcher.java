/*
 * Attached to the car fields' editors; a finished edit marks the car screen as saveable.
 */
package com.teldenor.app.favoritecar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of a car field allows saving.
 */
class ShowCarTextWatcher implements TextWatcher {
	final ShowCarInfoActivity activity;

	ShowCarTextWatcher(ShowCarInfoActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable editable) {
		// afterTextChanged also fires for changes made in code, and this watcher never sets
		// canSave back to false.
		activity.canSave = true;
	}
}
