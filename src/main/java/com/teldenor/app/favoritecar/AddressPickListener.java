/*
 * Returns the tapped address to the caller: copies name, phone, quyu, address and the def flag of
 * the clicked row into a result intent, sets RESULT_OK and finishes the shipping-address screen.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddressPickListener implements AdapterView.OnItemClickListener {
    final ShippingAddressActivity activity;

    AddressPickListener(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        Intent it = new Intent();
        // position indexes addressList directly, so the list view's rows must line up one-to-one
        // with that list.
        it.putExtra("name", activity.addressList.get(position).getName());
        it.putExtra("phone", activity.addressList.get(position).getPhone());
        it.putExtra("quyu", activity.addressList.get(position).getQuyu());
        it.putExtra("address", activity.addressList.get(position).getAddress());
        it.putExtra("def", activity.addressList.get(position).getIsDefault());
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
