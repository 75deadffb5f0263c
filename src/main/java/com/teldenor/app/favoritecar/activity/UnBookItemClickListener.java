/*
 * Opens the business page for a tapped appointment record. The business type picks the target
 * activity, and the business id, type and distance are passed to it as extras.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.favoritecar.model.MerchantInfoModel;

class UnBookItemClickListener implements AdapterView.OnItemClickListener {
    final UnBookActivity activity;

    UnBookItemClickListener(UnBookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        MerchantInfoModel.RecordList recordlist = new MerchantInfoModel.RecordList();
        // Positions are offset by one against records, so list position 1 maps to records index 0.
        recordlist.businessId = activity.records.get(position - 1).getBusinessId();

        // A businessId of "9999" opens nothing; getBusinessId must not be null here, or equals
        // throws.
        if (!activity.records.get(position - 1).getBusinessId().equals("9999")) {
            Intent intent = null;
            // Types 1-3 open BusinessInfoActivity, 4 and 5 BusinessFondInfoActivity, 7 ShippingActivity;
            // any other type opens nothing.
            if ("1".equals(activity.records.get(position - 1).getBusinessType())
                    || "2".equals(activity.records.get(position - 1).getBusinessType())
                    || "3".equals(activity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(activity, BusinessInfoActivity.class);
            } else if ("4".equals(activity.records.get(position - 1).getBusinessType())
                    || "5".equals(activity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(activity, BusinessFondInfoActivity.class);
            } else if ("7".equals(activity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(activity, ShippingActivity.class);
            }
            if (intent == null) {
                return;
            }

            // The extras carry the business type under the key "projectType", and that is the key
            // the target activities receive.
            Bundle bundle = new Bundle();
            bundle.putString("businessId", activity.records.get(position - 1).getBusinessId());
            bundle.putString("projectType", activity.records.get(position - 1).getBusinessType());
            bundle.putString("distance", activity.records.get(position - 1).getDistance());
            intent.putExtras(bundle);

            activity.startActivity(intent);
        }
    }
}
