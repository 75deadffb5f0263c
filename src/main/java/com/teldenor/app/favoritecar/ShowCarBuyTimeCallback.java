/*
 * Writes the date picked in a SelectDateDialog into the car-info screen's add_car_buy_time_text
 * view, the same view id the add-car callback uses.
 */
package com.teldenor.app.favoritecar;

import android.widget.TextView;

import com.teldenor.widget.SelectDateDialog;

/**
 * 设置购车时间回调.
 */
class ShowCarBuyTimeCallback implements SelectDateDialog.DateSelectListener {
    final ShowCarInfoActivity activity;

    ShowCarBuyTimeCallback(ShowCarInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSelected(String date) {
        // 刷新时间显示
        ((TextView) activity.findViewById(R.id.add_car_buy_time_text)).setText(date);
    }
}
