/*
 * When the locus date popup is dismissed, LocusActivity's datePopup is set to null so it holds no
 * reference to the closed window.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.PopupWindow;

class LocusPopupDismissListener implements PopupWindow.OnDismissListener{
    final LocusActivity activity;

    LocusPopupDismissListener(LocusActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.datePopup = null;
    }
}
