/*
 * Click handler for the edit control of one address row. It opens Add_ShippingAddress_Activity in
 * edit form, passing every field of the address at its stored position.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;

class AddressEditClickListener implements View.OnClickListener {
    final ShippingAddressActivity.AddressAdapter adapter;
    /**
     * Fixed when the listener is built, so it must match the row's index in adapter.addresses at
     * click time.
     */
    final int position;

    AddressEditClickListener(ShippingAddressActivity.AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, Add_ShippingAddress_Activity.class);
        // Sends isadd as false together with the record's id, so the opened screen gets the
        // record's identity as well as its fields.
        intent.putExtra("isadd", false);

        intent.putExtra("id", adapter.addresses.get(position).getId());
        intent.putExtra("isSetDefaultAddress", adapter.addresses.get(position).getIsDefault());

        intent.putExtra("name", adapter.addresses.get(position).getName());
        intent.putExtra("phone", adapter.addresses.get(position).getPhone());
        intent.putExtra("quyu", adapter.addresses.get(position).getQuyu());
        intent.putExtra("address", adapter.addresses.get(position).getAddress());
        // Request code 1 is the code the shipping-address activity will see when the edit screen
        // returns.
        adapter.activity.startActivityForResult(intent, 1);
    }
}
