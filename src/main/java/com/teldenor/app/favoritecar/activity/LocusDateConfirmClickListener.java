/*
 * Applies the date chosen on LocusActivity's wheels: it builds a date string, rejects dates after
 * today, clears the map, then resets playback and requests the track points for that date.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.Toast;

import app.ui.DateUtils;

class LocusDateConfirmClickListener implements View.OnClickListener{
    final LocusActivity activity;

    LocusDateConfirmClickListener(LocusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pending refreshTask is removed before the date changes; on a rejected date it stays
        // removed.
        activity.handler.removeCallbacks(activity.refreshTask);
        int month = (activity.monthWheel.getCurrentItem() + 1);
        String monthStr = "";
        String monthText = month + "";
        // The month is zero-padded but the day is not, e.g. year index 4, month index 2 and day
        // index 4 give "2014-03-5".
        switch (monthText.length()) {
            case 1:
                monthStr = "0" + monthText;
                break;
            case 2:
                monthStr = monthText;
                break;
        }
        activity.date = activity.yearWheel.getCurrentItem() + 2010 + "-" + monthStr + "-"
                + (activity.dayWheel.getCurrentItem() + 1);
        String dateTodayStr = DateUtils.today();
        int currentDateFlag = DateUtils
                .compareDates(activity.date, dateTodayStr);
        // A result of 1 keeps the popup open so the user can pick again, and no points are
        // requested.
        if (currentDateFlag == 1) {
            // 选择今天之后日期
            Toast.makeText(activity, "请重新选择历史时间。", Toast.LENGTH_LONG).show();
            return;
        } else if (currentDateFlag == -1) {
            // 选择今天之前的日期
            if (activity.baiduMap != null) {
                activity.baiduMap.clear();
            }
        } else if (currentDateFlag == 0) {
            // 当天
            if (activity.baiduMap != null) {
                activity.baiduMap.clear();
            }
        } else {
            // Any result other than -1, 0 or 1 also leaves the popup open and sends no request.
            return;
        }
        activity.datePopup.dismiss();
        activity.locusDataText.setText(activity.date);
        activity.initMap();

        // Playback is stopped and the index reset so the new day's points are played from the
        // start.
        activity.playing = false;
        activity.index = 0;
        activity.requestPoints();
    }
}
