/*
 * Shows the date picked in a SelectDateDialog in the buy-time text view of the CarBrandActivity it
 * is built with.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.TextView;

import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.SelectDateDialog;

class BuyTimeCallback implements SelectDateDialog.DateSelectListener {

    CarBrandActivity activity;
    
    BuyTimeCallback(CarBrandActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSelected(String date) {
        // Looked up on every call, so the activity's content view must already include this view.
        TextView textView = (TextView) activity.findViewById(R.id.add_car_buy_time_text);
        textView.setText(date);
    }

}
