/*
 * Clears MainTab1.pendingRefresh, starts CheckInfoctivity from the tab with a demo extra of "1",
 * and only then cancels the dialog.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldenor.app.favoritecar.activity.CheckInfoctivity;

class MainTab1CheckInfoListener implements DialogInterface.OnClickListener {
    final MainTab1 tab;

    MainTab1CheckInfoListener(MainTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tab.pendingRefresh = false;
        Intent i = new Intent(tab.getActivity(), CheckInfoctivity.class);
        i.putExtra("demo", "1");//把参数传到 CheckInfoctivity
        tab.startActivity(i);
        dialog.cancel();
    }
}
