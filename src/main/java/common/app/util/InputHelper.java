package common.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class InputHelper {

	/** Focuses the view and opens the soft keyboard for it. */
	public static void showInput(View view) {
		// Focus first, since the keyboard is opened for the focused view.
		view.requestFocus();
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
