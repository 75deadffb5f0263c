package app.net;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final PostJsonRequest request;

	DialogCancelListener(PostJsonRequest request) {
		this.request = request;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}
}
