/*
 * Opens a detail screen for a tapped booking record. The record is read from BookActivity's shared
 * records list at position - 1, and its businessType picks the target activity. The record's
 * businessId, its businessType (under the key "projectType") and its distance are passed as
 * extras. Nothing starts when the businessId is "9999" or when the type matches no branch.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.favoritecar.model.MerchantInfoModel;

class BookRecordItemClickListener implements AdapterView.OnItemClickListener {

    final BookActivity bookActivity;

    BookRecordItemClickListener(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MerchantInfoModel.RecordList recordList = new MerchantInfoModel.RecordList();
        // List positions run one ahead of the records index, so a tap at position 3 reads
        // records.get(2).
        recordList.businessId = this.bookActivity.records.get(position - 1).getBusinessId();
        if (!this.bookActivity.records.get(position - 1).getBusinessId()
                .equals("9999")) {
            Intent intent = null;
            // Types 1-3 open BusinessInfoActivity, 4 and 5 BusinessFondInfoActivity, 7 ShippingActivity;
            // any other type opens nothing.
            if ("1".equals(this.bookActivity.records.get(position - 1).getBusinessType())
                    || "2".equals(this.bookActivity.records.get(position - 1).getBusinessType())
                    || "3".equals(this.bookActivity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(bookActivity, BusinessInfoActivity.class);
            } else if ("4".equals(this.bookActivity.records.get(position - 1).getBusinessType())
                    || "5".equals(this.bookActivity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(bookActivity, BusinessFondInfoActivity.class);
            } else if ("7".equals(this.bookActivity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(bookActivity, ShippingActivity.class);
            }
            // This path is reached for a type such as "6" or an empty type: no extras are built
            // and no screen opens.
            if (intent == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("businessId", this.bookActivity.records.get(position - 1).getBusinessId());
            // The business type is stored under the key "projectType".
            bundle.putString("projectType", this.bookActivity.records.get(position - 1).getBusinessType());
            bundle.putString("distance", this.bookActivity.records.get(position - 1).getDistance());
            intent.putExtras(bundle);
            bookActivity.startActivity(intent);
        }
    }
}
