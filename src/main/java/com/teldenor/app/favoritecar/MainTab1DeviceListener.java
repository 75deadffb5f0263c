/*
 * Sets MainTab1.pendingRefresh to true, dismisses the dialog and opens DeviceManageActivity
 * through openActivity, the same steps as the device-not-found action.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

import com.teldenor.app.favoritecar.activity.DeviceManageActivity;

class MainTab1DeviceListener implements DialogInterface.OnClickListener {
    final MainTab1 tab;

    MainTab1DeviceListener(MainTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tab.pendingRefresh = true;
        dialog.dismiss();
        tab.openActivity(tab.getActivity(), DeviceManageActivity.class);
    }
}
