/*
 * Clears the DrivingrecordActivity window dimming, via setWindowDimmed(false), each time the popup
 * this listener is attached to is dismissed.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DrivingrecordActivity activity;

    PopupDismissListener(DrivingrecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onDismiss() {
        this.activity.setWindowDimmed(false);
    }
}
