/*
 * Opens ConsumptionDetailActivity for a tapped consumption record, passing that record's orderNo
 * as the "orderNo" extra.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ConsumptionRecordItemClickListener implements AdapterView.OnItemClickListener {

    final ConsumptionRecordActivity consumptionRecordActivity;

    ConsumptionRecordItemClickListener(ConsumptionRecordActivity consumptionRecordActivity) {
        this.consumptionRecordActivity = consumptionRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(consumptionRecordActivity, ConsumptionDetailActivity.class);
        // List positions run one ahead of the records index, so a tap at position 1 reads
        // records.get(0).
        intent.putExtra("orderNo", consumptionRecordActivity.records.get(position - 1).getOrderNo());
        consumptionRecordActivity.startActivity(intent);
    }
}
