/*
 * Sets MainTab1.pendingRefresh to true before dismissing the dialog and opening CarManageActivity
 * through the tab's openActivity helper.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class MainTab1CarManageListener implements DialogInterface.OnClickListener {
    final MainTab1 tab;

    MainTab1CarManageListener(MainTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tab.pendingRefresh = true;
        dialog.dismiss();
        tab.openActivity(tab.getActivity(), CarManageActivity.class);
    }
}
