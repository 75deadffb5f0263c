/*
 * Opens the province and city picker, passing the form's current city as "location" and an empty
 * "selectcity".
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;

class AddressSelectClickListener implements View.OnClickListener {
    final Add_ShippingAddress_Activity activity;

    AddressSelectClickListener(
            Add_ShippingAddress_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                SelectProviceCity.class);
        intent.putExtra("location",
                activity.cityModel.getCity());
        intent.putExtra("selectcity", "");
        // The picker's result returns to the address activity under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
