/*
 * Takes the plate text confirmed in an InputDialog and shows it in the add-car screen's
 * plate-number text view, replacing whatever that view showed before.
 */
package com.teldenor.app.favoritecar;

import android.widget.TextView;

import com.teldenor.widget.InputDialog;

/**
 * 选择车牌回调
 *
 * 说明:处理车牌选择
 */
class AddCarPlateCallback implements InputDialog.TextCallback {
    final AddCarActivity activity;

    AddCarPlateCallback(AddCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm(String text) {
        // 刷新车牌显示
        ((TextView) activity.findViewById(R.id.add_car_input_car_num_text)).setText(text);
    }
}
