/*
 * Forwards a click on the image to the builder's image click listener, passing the built dialog
 * and BUTTON_POSITIVE.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class ImageDialogImageListener implements View.OnClickListener {
	final ImageDialog.Builder builder;
	final ImageDialog dialog;

	ImageDialogImageListener(ImageDialog.Builder builder, ImageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.imageClickListener
				.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
