/*
 * Applies a month picked from the popup list: shows its label, stores its index in selectedMonth,
 * closes and drops the popup, then redraws through refreshDisplay.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

class OilwearMonthSelectListener implements AdapterView.OnItemClickListener {

    final OilwearActivity oilwearActivity;

    OilwearMonthSelectListener(OilwearActivity oilwearActivity) {
        this.oilwearActivity = oilwearActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        oilwearActivity.monthText.setText(oilwearActivity.monthLabels.get(position));
        // selectedMonth holds the list position, so position 0 selects the label at
        // monthLabels.get(0).
        oilwearActivity.selectedMonth = position;
        oilwearActivity.monthPopup.dismiss();
        oilwearActivity.monthPopup = null;
        oilwearActivity.refreshDisplay();
    }
}
