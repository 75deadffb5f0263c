/*
 * Forwards a click on the cancel button to the builder's negative listener, passing the built
 * dialog and BUTTON_NEGATIVE. The dialog is not dismissed here.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class CommonDialogNegativeListener implements View.OnClickListener {
	final CommonDialog.Builder builder;
	final CommonDialog dialog;

	CommonDialogNegativeListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener
				.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
