/*
 * Click handler that sends the share popup's broadcast with the stored context and then dismisses
 * the popup, in that order.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
	final SharePopupWindow dialog;
	final Context context;

	DialogDismissListener(SharePopupWindow dlg, Context ctx) {
		dialog = dlg;
		context = ctx;
	}
	
	@Override
	public void onClick(View v) {
		dialog.sendShareBroadcast(context);
		dialog.dismiss();
	}

}
