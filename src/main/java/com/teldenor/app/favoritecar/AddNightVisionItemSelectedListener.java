/*
 * Reacts to car spinner selections on the add-device screen: the last row opens AddCarActivity,
 * and any other row is remembered in lastSelection.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddNightVisionItemSelectedListener implements
        AdapterView.OnItemSelectedListener {
    final AddNightVisionDeviceActivity activity;

    AddNightVisionItemSelectedListener(AddNightVisionDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The last row is the appended other-vehicle entry; AddCarActivity's result comes back
        // under request code 1.
        if (position == activity.carList.size() - 1) {// 点击其他车辆
            Intent intent = new Intent(activity, AddCarActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            // Not updated for the last row, so lastSelection keeps the last real car chosen.
            activity.lastSelection = position;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
