/*
 * Negative-button handler of the share dialog: it calls the caller's ShareCancelListener and then
 * dismisses the dialog.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class ShareDialogCancelListener implements DialogInterface.OnClickListener {
    final WeChatShareHelper helper;
    final WeChatShareHelper.ShareCancelListener cancelListener;

    ShareDialogCancelListener(WeChatShareHelper helper, WeChatShareHelper.ShareCancelListener cancelListener) {
        this.helper = helper;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // onCancel runs while the dialog is still showing, before it is dismissed.
        this.cancelListener.onCancel();
        dialog.dismiss();
    }

}
