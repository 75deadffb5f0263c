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
        // 获取当前故障信息
        CheckInfoctivity.FaultInfo currentFault = task.activity.faultList.get(task.position);

        // 更新车辆数据显示
        task.activity.voltageText.setText(currentFault.faultLevel + "V");
        task.activity.liquidText.setText(currentFault.faultDesc + "°C");
        task.activity.loadText.setText(currentFault.faultStatus + "%");
        task.activity.oilWearText.setText(currentFault.ecuName + "L/km");
        task.activity.airTempText.setText(task.activity.status);
        task.activity.speedText.setText(currentFault.faultId + "RPM");
    }
}
