/*
 * Restores OilwearActivity's window alpha to 1.0 when a popup window is dismissed, so the screen
 * is drawn fully opaque again.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class OilwearWindowDismissListener implements PopupWindow.OnDismissListener {

    final OilwearActivity oilwearActivity;

    OilwearWindowDismissListener(OilwearActivity oilwearActivity) {
        this.oilwearActivity = oilwearActivity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = this.oilwearActivity.getWindow().getAttributes();
        // Assigning alpha alone changes nothing on screen until the attributes are written back to
        // the window.
        params.alpha = 1.0f;
        this.oilwearActivity.getWindow().setAttributes(params);
    }
}
