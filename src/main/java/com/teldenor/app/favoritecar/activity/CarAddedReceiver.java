/*
 * Listens for the car-status broadcast. When its "status" extra is 1, it shows a success toast and
 * sends message 1 to the brand screen's handler; other actions and statuses are ignored.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.ui.ListViewUtils;

class CarAddedReceiver extends BroadcastReceiver {

    final CarBrandActivity carBrandActivity;

    CarAddedReceiver(CarBrandActivity carBrandActivity) {
        this.carBrandActivity = carBrandActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST") {
            // A missing extra defaults to 0, which falls through with no effect.
            int type = intent.getIntExtra("status", 0);

            if (type == 1) {
                ListViewUtils.showToast(carBrandActivity, "添加汽车成功！", Toast.LENGTH_SHORT);

                carBrandActivity.handler.sendEmptyMessage(1);
                return;
            }
        }
    }
}
