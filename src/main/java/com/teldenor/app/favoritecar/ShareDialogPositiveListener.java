/*
 * Positive-button handler of the share dialog that replaces the dialog with the share popup.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.view.Gravity;

class ShareDialogPositiveListener implements DialogInterface.OnClickListener {
    final WeChatShareHelper helper;

    ShareDialogPositiveListener(WeChatShareHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored on the helper so that SharePopupClickListener can dismiss it. A new popup is
        // built on each confirm and anchored at the bottom centre of anchorView.
        this.helper.sharePopup = new SharePopupWindow(helper.context,helper.popupClickListener);
        this.helper.sharePopup.showAtLocation(helper.anchorView, Gravity.BOTTOM
                | Gravity.CENTER, 0, 0);
        dialog.dismiss();
    }
}
