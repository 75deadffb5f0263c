/*
 * Forwards a click on the sure button to the builder's positive listener, passing the built dialog
 * and BUTTON_POSITIVE. The dialog is not dismissed here.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class CommonDialogPositiveListener implements View.OnClickListener {
	final CommonDialog.Builder builder;
	final CommonDialog dialog;

	CommonDialogPositiveListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener
				.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
