/*
 * Flips the address form's default flag between "1" and "0" on each tap and swaps the button
 * background to match, after first hiding the soft keyboard.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddressDefaultToggleClickListener implements
        View.OnClickListener {
    final Add_ShippingAddress_Activity activity;

    AddressDefaultToggleClickListener(
            Add_ShippingAddress_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Any value other than "1", including null, counts as not default. "1" becomes "0" with
        // xuanzmor, and anything else becomes "1" with morendizh.
        if ("1".equals(activity.isDefault)) {
            activity.defaultButton
                    .setBackgroundResource(R.drawable.xuanzmor);
            activity.isDefault = "0";
        } else {
            activity.defaultButton
                    .setBackgroundResource(R.drawable.morendizh);
            activity.isDefault = "1";
        }
    }
}
