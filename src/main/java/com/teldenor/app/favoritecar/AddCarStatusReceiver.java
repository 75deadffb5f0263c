/*
 * Listens for the cars-model status-change broadcast for the add-car screen. A status extra of 1
 * shows a success toast and posts message 1 to the activity's handler so the screen can finish.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.ui.ListViewUtils;

class AddCarStatusReceiver extends BroadcastReceiver {
    final AddCarActivity activity;

    AddCarStatusReceiver(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST") {
            // A broadcast without a status extra reads as 0, so it falls through and does nothing.
            int status = intent.getIntExtra("status", 0);
            if (status == 1) {
                ListViewUtils.showToast(activity, "添加汽车成功！", Toast.LENGTH_SHORT);
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
