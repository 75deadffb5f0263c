package com.teldenor.app.favoritecar.activity;

import android.view.View;

import java.text.DecimalFormat;

/**
 * Handles the plus button on the pay screen. It has no upper limit and uses the same pricing rules
 * as the decrease listener.
 */
class PayQuantityIncreaseListener implements View.OnClickListener {
    final PayActivity activity;

    PayQuantityIncreaseListener(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onClick(View paramView) {
        int i = 1 + Integer.parseInt(this.activity.editNumView.getText().toString());
        this.activity.editNumView.setText(i + "");
        double d2;
        double d1;
        if (this.activity.selectedIndex == 1) {
            d1 = i;
            d2 = Double.parseDouble(this.activity.specialPrice);
            d2 = d1 * d2 - this.activity.voucherAmount;
        } else if (this.activity.selectedIndex == 2) {
            // i is at least 2 here unless the field held zero or a negative number.
            if (i <= 1) {
                d2 = this.activity.voucherAmount;
                this.activity.endPrizeView.setText("" + this.activity.voucherAmount);
            } else {
                d1 = i - 1;
                d2 = Double.parseDouble(this.activity.specialPrice);
                d2 = d1 * d2 + this.activity.voucherAmount;
            }
        } else {
            d1 = i;
            d2 = Double.parseDouble(this.activity.specialPrice);
            d2 *= d1;
        }
        String str1 = new DecimalFormat("#######0.00").format(d2);
        String str2;
        // a whole amount is shown without its ".00" fraction
        if (str1.endsWith(".00"))
            str2 = str1.substring(0, -3 + str1.length());
        else
            str2 = str1;
        this.activity.endPrizeView.setText(str2);
        PayActivity localPayActivity = this.activity;
        d1 = Double.parseDouble(this.activity.specialPrice);
        d2 = i;
        // Kept without the voucher, as in the decrease listener.
        localPayActivity.priceValue = (d1 * d2);
    }
}
