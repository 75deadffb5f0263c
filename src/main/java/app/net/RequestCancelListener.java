/*
 * When the user cancels the loading dialog, cancels the PostJsonRequest it holds. Cancelling that
 * request also dismisses the dialog.
 */
package app.net;

import android.content.DialogInterface;

class RequestCancelListener implements DialogInterface.OnCancelListener {
	final PostJsonRequest request;

	RequestCancelListener(PostJsonRequest request) {
		this.request = request;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}
}
