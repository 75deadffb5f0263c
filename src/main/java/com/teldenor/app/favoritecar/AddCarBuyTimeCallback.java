/*
 * Receives the date chosen in a SelectDateDialog and writes it into the add-car screen's
 * purchase-time text view, replacing the text shown before.
 */
package com.teldenor.app.favoritecar;

import android.widget.TextView;

import com.teldenor.widget.SelectDateDialog;

/**
 * 选择购车时间回调.
 */
class AddCarBuyTimeCallback implements SelectDateDialog.DateSelectListener {
    final AddCarActivity activity;

    AddCarBuyTimeCallback(AddCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSelected(String date) {
        // 刷新时间显示
        ((TextView) activity.findViewById(R.id.add_car_buy_time_text)).setText(date);
    }
}
