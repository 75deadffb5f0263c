/*
 * Runnable that centres DrivingrecordActivity's day pager on page 0, the page DayScrollTask uses
 * for day 1.
 */
package com.teldenor.app.favoritecar.drivingrecord;

class ResetScrollTask implements Runnable {
    final DrivingrecordActivity activity;

    ResetScrollTask(DrivingrecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.viewPager.setCurrentItemInCenter(0);
    }
}
