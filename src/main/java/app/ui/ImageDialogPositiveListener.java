/*
 * Forwards a click on the sure button to the builder's positive listener, passing the built dialog
 * and BUTTON_POSITIVE.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class ImageDialogPositiveListener implements View.OnClickListener {
	final ImageDialog.Builder builder;
	final ImageDialog dialog;

	ImageDialogPositiveListener(ImageDialog.Builder builder, ImageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener
				.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
