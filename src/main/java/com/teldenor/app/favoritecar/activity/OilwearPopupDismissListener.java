/*
 * When a popup closes, resets OilwearActivity's window alpha to 1.0 (fully opaque), undoing any
 * dimming applied while the popup was open.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class OilwearPopupDismissListener implements PopupWindow.OnDismissListener {

    final OilwearActivity oilwearActivity;

    OilwearPopupDismissListener(OilwearActivity oilwearActivity) {
        this.oilwearActivity = oilwearActivity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = this.oilwearActivity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // The new alpha only takes effect once the attributes are set back on the window.
        this.oilwearActivity.getWindow().setAttributes(params);
    }
}
