/*
 * Lowers the quantity in PayActivity's editNumView by one, never below one, and recomputes the
 * displayed total from specialPrice, voucherAmount and selectedIndex. editNumView must hold an
 * integer and specialPrice a number, or parsing throws.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import java.text.DecimalFormat;

class PayQuantityDecreaseListener implements View.OnClickListener {
    final PayActivity activity;

    PayQuantityDecreaseListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int quantity;
        double total;
        int shownQuantity = Integer.parseInt(this.activity.editNumView.getText().toString());
        // the quantity never drops below one
        if (shownQuantity <= 1) {
            quantity = 1;
        } else {
            quantity = shownQuantity - 1;
        }
        this.activity.editNumView.setText("" + quantity);
        // With selectedIndex 1, the voucher is taken off the whole sum: price 30, quantity 2 and
        // voucher 10 give 60 - 10 = 50.
        if (this.activity.selectedIndex == 1) {
            total = quantity * Double.parseDouble(this.activity.specialPrice) - this.activity.voucherAmount;
        } else if (this.activity.selectedIndex == 2) {
            // With selectedIndex 2, one unit costs the voucher amount and the rest cost full
            // price: price 30, quantity 3 and voucher 10 give 2*30 + 10 = 70. The raw voucher text
            // written at quantity 1 is overwritten by the formatted total below.
            if (quantity <= 1) {
                total = this.activity.voucherAmount;
                this.activity.endPrizeView.setText("" + this.activity.voucherAmount);
            } else {
                total = (quantity - 1) * Double.parseDouble(this.activity.specialPrice) + this.activity.voucherAmount;
            }
        } else {
            total = Double.parseDouble(this.activity.specialPrice) * quantity;
        }
        // The total is formatted to two decimals, so 70 becomes "70.00" and is trimmed to "70",
        // while 12.5 stays "12.50".
        String formatted = new DecimalFormat("#######0.00").format(total);
        String shown;
        // a whole amount is shown without its ".00" fraction
        if (formatted.endsWith(".00"))
            shown = formatted.substring(0, formatted.length() - 3);
        else
            shown = formatted;
        this.activity.endPrizeView.setText(shown);
        // priceValue ignores any voucher: it is always the plain price times the quantity.
        this.activity.priceValue = Double.parseDouble(this.activity.specialPrice) * quantity;
    }
}
