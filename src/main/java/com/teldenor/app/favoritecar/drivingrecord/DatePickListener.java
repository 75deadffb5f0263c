package com.teldenor.app.favoritecar.drivingrecord;

import com.teldenor.widget.MonthPickerPopup;

import java.util.Calendar;

/**
 * Receives the month chosen in the month picker popup and passes it to the activity as a Calendar.
 */
class DatePickListener implements MonthPickerPopup.MonthSelectListener {
    final DrivingrecordActivity activity;

    DatePickListener(DrivingrecordActivity activity_0) {
        this.activity = activity_0;
    }

    @Override
    public void onMonthSelected(int year, int month) {
        // Starts from the current time, so day of month and time of day stay as today and only
        // year and month are replaced.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based (0 is January). If today's day does not exist in the target
        // month, the lenient calendar rolls it over, e.g. the 31st set to a 30-day month lands on
        // the 1st of the next month.
        calendar.set(Calendar.MONTH, month);
        this.activity.onMonthSelected(calendar);
    }
}
