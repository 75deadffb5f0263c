/*
 * Cancels the bind-car dialog and clears MainTab1.pendingRefresh, unlike the manage actions, which
 * set it to true before opening another screen.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class MainTab1BindCarCancelListener implements DialogInterface.OnClickListener {
    final MainTab1 tab;

    MainTab1BindCarCancelListener(MainTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tab.pendingRefresh = false;
        dialog.cancel();
    }
}
