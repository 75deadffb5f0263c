/*
 * Brings DeviceFenceActivity's window back to full opacity when its PopupWindow closes. The
 * attributes are read, changed and passed back through setAttributes, which is the call that
 * applies the new alpha to the window.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DeviceFencePopupDismissListener
        implements PopupWindow.OnDismissListener {
    final DeviceFenceActivity activity;

    DeviceFencePopupDismissListener(DeviceFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // restore the window's full opacity
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = 1.0F;
        this.activity.getWindow().setAttributes(params);
    }
}
