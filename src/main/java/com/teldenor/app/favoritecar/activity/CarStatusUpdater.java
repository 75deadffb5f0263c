/*
 * Posted to the UI thread by CarStatusThread, it writes the reading at that thread's position into
 * the activity's text views, adding unit suffixes such as "V", "%" and "RPM".
 */
package com.teldenor.app.favoritecar.activity;

/**
 * 车辆状态数据更新器
 * 更新显示车辆各项数据
 */
class CarStatusUpdater implements Runnable {

    final CarStatusThread task;

    CarStatusUpdater(CarStatusThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 获取当前车况读数
        CheckInfoctivity.CarReading reading = task.activity.readings.get(task.position);

        // 更新车辆数据显示
        task.activity.voltageText.setText(reading.voltage + "V");
        task.activity.liquidText.setText(reading.coolantTemp + "°C");
        task.activity.loadText.setText(reading.load + "%");
        task.activity.oilWearText.setText(reading.fuelConsumption + "L/km");
        // This view shows the activity's faultCount, not a value taken from the reading.
        task.activity.airTempText.setText(task.activity.faultCount);
        task.activity.speedText.setText(reading.rpm + "RPM");
    }
}
