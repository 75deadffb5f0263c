/*
 * When the popup closes, this sets PrizeActivity's window alpha back to 1.0 so the window is fully
 * opaque again, whatever alpha it had while the popup was shown.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PrizeDismissListener implements PopupWindow.OnDismissListener {
    final PrizeActivity activity;

    PrizeDismissListener(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        // Changing the params alone does not redraw the window; setAttributes applies the new
        // alpha.
        activity.getWindow().setAttributes(lp);
    }
}
