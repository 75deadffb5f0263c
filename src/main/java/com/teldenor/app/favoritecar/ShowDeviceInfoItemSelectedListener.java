/*
 * Handles car spinner selections on the device info screen. It enables saving only when the pick
 * differs from the current car, and it opens AddCarActivity for the last row.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShowDeviceInfoItemSelectedListener implements
        AdapterView.OnItemSelectedListener {
    final ShowDeviceInfoActivity activity;

    ShowDeviceInfoItemSelectedListener(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // With selectedCarIndex 1, choosing 3 enables save and choosing 1 disables it again. This
        // check runs for the last row too.
        if (activity.selectedCarIndex != position) {
            activity.saveButton.setEnabled(true);
        } else {
            activity.saveButton.setEnabled(false);
        }
        if (position == activity.carList.size() - 1) {// 点击其他车辆
            Intent intent = new Intent(activity,
                    AddCarActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            // The last row is not recorded, so previousCarIndex keeps the last regular car picked.
            activity.previousCarIndex = position;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
