/*
 * Runnable that centres DrivingrecordActivity's day pager on the calendar's day of month: DATE
 * counts from 1 and pages from 0, so the 15th selects page 14.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import java.util.Calendar;

class DayScrollTask implements Runnable {
    final DrivingrecordActivity activity;
    final Calendar calendar;

    DayScrollTask(DrivingrecordActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        this.activity.viewPager.setCurrentItemInCenter(this.calendar.get(Calendar.DATE) - 1);
    }
}
