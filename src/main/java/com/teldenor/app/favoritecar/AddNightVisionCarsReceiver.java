/*
 * Rebuilds the add-device screen's car list whenever the cars model broadcasts a change. It copies
 * every car from the registry's "NetworkCarsDataModel" data into activity.carList. When there are
 * none it adds a placeholder with an empty CarNo. It then always appends an "其它车辆" (other vehicle)
 * entry and refreshes carAdapter. AddNightVisionItemSelectedListener treats the last position as
 * that entry, so it must stay last.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.PatronLog;
import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.model.CarsModel;

class AddNightVisionCarsReceiver extends BroadcastReceiver {
    final AddNightVisionDeviceActivity activity;

    AddNightVisionCarsReceiver(AddNightVisionDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored and leave the list untouched.
        if ("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST".equals(intent.getAction())) {
            // Cleared first so that each broadcast replaces the list instead of appending to it.
            activity.carList.clear();

            final CarsModel.CarsResult carsData = (CarsModel.CarsResult) Applications.getInstance().getModelRegistry()
                    .getModel("NetworkCarsDataModel").getData();

            PreferenceStore store = new PreferenceStore(
                    Applications.getInstance(), "user");
            String carId = store.get("carId", String.class);
            for (int i = 0; i < carsData.cars.size(); i++) {
                CarsModel.CarInfo carInfo = carsData.cars.get(i);
                if (i == 0) {
                    if (carId.equals(carInfo.carId + "")) {
                        break;
                    }
                } else {
                    if (carId.equals(carInfo.carId + "")) {
                        CarsModel.CarInfo bindCar = carsData.cars.get(0);
                        CarsModel.CarInfo currentCar = carsData.cars.get(i);
                        break;
                    }
                }
            }

            PatronLog.logDebug("mCarList....." + carsData.cars.toString());
            for (CarsModel.CarInfo car : carsData.cars) {
                activity.carList.add(car);
            }
            // With no cars the list becomes [placeholder, other vehicle], size 2, so position 0 is
            // still a regular row ahead of the other-vehicle row at 1.
            if (activity.carList.size() == 0) {
                CarsModel.CarInfo carInfo = new CarsModel.CarInfo();
                carInfo.CarNo = "";
                activity.carList.add(carInfo);
            }
            // Appended after every real car: with 3 cars the list has size 4, and position 3 opens
            // AddCarActivity.
            CarsModel.CarInfo otherCar = new CarsModel.CarInfo();
            otherCar.CarNo = "其它车辆";
            activity.carList.add(otherCar);
            activity.carAdapter.notifyDataSetChanged();
        }
    }
}
