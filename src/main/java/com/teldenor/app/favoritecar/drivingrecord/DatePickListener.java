package com.teldenor.app.favoritecar.drivingrecord;

import com.teldenor.widget.MonthPickerPopup;

import java.util.Calendar;

/**
 * Receives the month chosen in the month picker popup and passes it to the activity as a Calendar.
 */
class DatePickListener implements MonthPickerPopup.MonthSelectListener {
    final DrivingrecordActivity activity;

    DatePickListener(DrivingrecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthSelected(int year, int month) {
        // Starts from the current time, so day of month and time of day stay as today and only
        // year and month are replaced.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is set to the 1st first so the lenient calendar cannot roll today's day into the
        // next month, e.g. the 31st moved to a 30-day month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based (0 is January). Today's day is kept, or the month's last day
        // when the month is shorter.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        this.activity.onMonthSelected(calendar);
    }
}
