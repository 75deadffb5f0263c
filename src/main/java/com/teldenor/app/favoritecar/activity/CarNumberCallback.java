/*
 * Copies the text confirmed in an InputDialog into the car-number text view of the
 * CarBrandActivity it was built with.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.TextView;

import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.InputDialog;

class CarNumberCallback implements InputDialog.TextCallback {

    CarBrandActivity activity;
    
    CarNumberCallback(CarBrandActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(String text) {
        // The confirmed text is shown as received; nothing trims or checks it here.
        TextView textView = (TextView) activity.findViewById(R.id.add_car_input_car_num_text);
        textView.setText(text);
    }
}
