/*
 * Runs on the UI thread for an InfoUpdateThread, reads the door and headlight flags from its
 * checkInfoActivity, and switches the matching icon to its "on" image when a flag equals "1". Any
 * other value leaves that icon unchanged, and a null flag throws NullPointerException.
 */
package com.teldenor.app.favoritecar.activity;

import android.util.Log;

import com.teldenor.app.favoritecar.R;

/**
 * 车门灯光数据更新器
 * 更新车门和灯光状态显示
 */
class CarDoorLightUpdater implements Runnable {

    final InfoUpdateThread owner;

    CarDoorLightUpdater(InfoUpdateThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 更新车门灯光数据
        Log.d("main........", "89898....." + "headlightOpened=" + owner.checkInfoActivity.headlightOpened);

        // 车门状态
        if (owner.checkInfoActivity.doorOpened.equals("1")) {
            owner.checkInfoActivity.doorOffIcon.setImageResource(R.drawable.car_state_door_on);
        }

        // 前大灯状态
        if (owner.checkInfoActivity.headlightOpened.equals("1")) {
            owner.checkInfoActivity.lightIcon.setImageResource(R.drawable.car_state_light_on);
        }
    }
}
