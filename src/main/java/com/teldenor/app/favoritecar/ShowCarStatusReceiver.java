/*
 * Listens for the cars-model status-change broadcast for the car-info screen. A status extra of 4
 * shows a success toast and posts message 1 to the activity's handler so the screen finishes.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.ui.ListViewUtils;

class ShowCarStatusReceiver extends BroadcastReceiver {
    final ShowCarInfoActivity activity;

    ShowCarStatusReceiver(ShowCarInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST") {
            int status = intent.getIntExtra("status", 0);
            // Only status 4 counts here, while the add-car receiver reacts to 1 on the same
            // action; a missing extra reads as 0.
            if (status == 4) {
                ListViewUtils.showToast(activity, "修改汽车成功！", Toast.LENGTH_SHORT);
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
