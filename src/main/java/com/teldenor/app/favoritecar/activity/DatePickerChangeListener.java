/*
 * When the year or month wheel on LocusActivity stops scrolling, the day wheel is rebuilt for the
 * chosen year and month.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.widget.datapicker.OnWheelScrollListener;
import com.teldenor.widget.datapicker.WheelView;

class DatePickerChangeListener implements OnWheelScrollListener {

    final LocusActivity activity;

    DatePickerChangeListener(LocusActivity activity){
        this.activity = activity;
    }
    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Wheel index 0 is year 2010 and months are 1-based, e.g. year index 5 and month index 1
        // give 2015 and 2.
        int year = 2010 + activity.yearWheel.getCurrentItem();
        int month = activity.monthWheel.getCurrentItem() + 1;
        activity.updateDayWheel(year, month);
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {

    }
}
