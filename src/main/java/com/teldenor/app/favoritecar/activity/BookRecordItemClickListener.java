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
        // The list position is offset by one because row 0 is not a record.
        recordList.businessId = this.bookActivity.records.get(position - 1).getBusinessId();
        if (!this.bookActivity.records.get(position - 1).getBusinessId()
                .equals("9999")) {
            Intent intent = null;
            // Only business types "1", "2" and "3" choose a target activity.
            if ("1".equals(this.bookActivity.records.get(position - 1).getBusinessType())
                    || "2".equals(this.bookActivity.records.get(position - 1).getBusinessType())
                    || "3".equals(this.bookActivity.records.get(position - 1).getBusinessType())) {
                intent = new Intent(bookActivity, BusinessInfoActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putString("businessId", this.bookActivity.records.get(position - 1).getBusinessId());
            bundle.putString("projectType", this.bookActivity.records.get(position - 1).getBusinessType());
            bundle.putString("distance", this.bookActivity.records.get(position - 1).getDistance());
            intent.putExtras(bundle);
            bookActivity.startActivity(intent);
        }
    }
}
