/*
 * Cancels the bind-device dialog and clears MainTab1.pendingRefresh, doing the same steps as the
 * bind-car cancel action.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class MainTab1BindDeviceCancelListener implements DialogInterface.OnClickListener {
    final MainTab1 tab;

    MainTab1BindDeviceCancelListener(MainTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tab.pendingRefresh = false;
        dialog.cancel();
    }
}
