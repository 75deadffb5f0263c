/*
 * Rebuilds the device info screen's car list on each cars-model change broadcast. It copies all
 * cars from the registry's network cars data and adds an empty-numbered placeholder if there are
 * none. It then appends the other-vehicle row, reselects the current car and refreshes the spinner
 * adapter.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.model.CarsModel;

class ShowDeviceInfoCarsReceiver extends BroadcastReceiver {
    final ShowDeviceInfoActivity activity;

    ShowDeviceInfoCarsReceiver(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST".equals(intent.getAction())) {
            // Cleared first so that each broadcast replaces the list.
            activity.carList.clear();
            final CarsModel.CarsResult carsData = (CarsModel.CarsResult) Applications.getInstance()
                    .getModelRegistry().getModel("NetworkCarsDataModel").getData();
            for (CarsModel.CarInfo car : carsData.cars) {
                activity.carList.add(car);
            }
            if (activity.carList.size() == 0) {
                CarsModel.CarInfo carInfo = new CarsModel.CarInfo();
                carInfo.CarNo = "";
                activity.carList.add(carInfo);
            }
            // Always last: ShowDeviceInfoItemSelectedListener treats position size minus 1 as this
            // row. With 2 cars the size is 3, and position 2 opens AddCarActivity.
            CarsModel.CarInfo carInfo = new CarsModel.CarInfo();
            carInfo.CarNo = "其它车辆";
            activity.carList.add(carInfo);
            // Called once the list is complete, so positions refer to the final list, and before
            // notifyDataSetChanged.
            activity.selectCurrentCar();
            activity.carSpinnerAdapter.notifyDataSetChanged();
        }
    }
}
