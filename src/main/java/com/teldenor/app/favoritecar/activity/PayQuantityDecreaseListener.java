package com.teldenor.app.favoritecar.activity;

import android.view.View;

import java.text.DecimalFormat;

/**
 * Handles the minus button on the pay screen: lowers the quantity, then recomputes the shown total
 * and priceValue.
 */
class PayQuantityDecreaseListener implements View.OnClickListener {
    final PayActivity activity;

    PayQuantityDecreaseListener(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onClick(View paramView) {
        int i;
        double d2;
        // Throws NumberFormatException if the quantity field is empty or not an integer.
        int i2 = Integer.parseInt(this.activity.editNumView.getText().toString());
        double d1;
        // the quantity never drops below one
        if (i2 <= 1) {
            i = 1;
        } else {
            i = i2 - 1;
        }
        this.activity.editNumView.setText("" + i);
        // With selectedIndex 1 the voucher comes off the total, e.g. 3 x 20.00 - 5 = 55.
        if (this.activity.selectedIndex == 1) {
            d1 = i;
            d2 = Double.parseDouble(this.activity.specialPrice);
            d2 = d1 * d2 - this.activity.voucherAmount;
        } else if (this.activity.selectedIndex == 2) {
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
        // priceValue is always quantity times special price, with no voucher applied.
        localPayActivity.priceValue = (d1 * d2);
    }
}
