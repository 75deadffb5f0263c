/*
 * Raises the quantity in PayActivity's editNumView by one and recomputes the displayed total with
 * the same three pricing rules as the decrease listener. priceValue is set to the undiscounted
 * price times the new quantity. Both the field text and specialPrice must parse as numbers.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import java.text.DecimalFormat;

class PayQuantityIncreaseListener implements View.OnClickListener {
    final PayActivity activity;

    PayQuantityIncreaseListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int quantity = Integer.parseInt(this.activity.editNumView.getText().toString()) + 1;
        this.activity.editNumView.setText(quantity + "");
        double total;
        if (this.activity.selectedIndex == 1) {
            // Whole sum minus the voucher: price 30, quantity 3 and voucher 10 give 90 - 10 = 80.
            total = quantity * Double.parseDouble(this.activity.specialPrice) - this.activity.voucherAmount;
        } else if (this.activity.selectedIndex == 2) {
            // quantity is at least 2 here unless the field held zero or a negative number.
            if (quantity <= 1) {
                total = this.activity.voucherAmount;
                this.activity.endPrizeView.setText("" + this.activity.voucherAmount);
            } else {
                // The first unit costs the voucher amount and the others cost full price: price
                // 30, quantity 2 and voucher 10 give 30 + 10 = 40.
                total = (quantity - 1) * Double.parseDouble(this.activity.specialPrice) + this.activity.voucherAmount;
            }
        } else {
            total = Double.parseDouble(this.activity.specialPrice) * quantity;
        }
        // Two-decimal formatting then trimming, so 80 shows as "80" while 25.5 shows as "25.50".
        String formatted = new DecimalFormat("#######0.00").format(total);
        String shown;
        // a whole amount is shown without its ".00" fraction
        if (formatted.endsWith(".00"))
            shown = formatted.substring(0, formatted.length() - 3);
        else
            shown = formatted;
        this.activity.endPrizeView.setText(shown);
        this.activity.priceValue = Double.parseDouble(this.activity.specialPrice) * quantity;
    }
}
