/*
 * Applies an oil type picked from the popup: stores its index, shows its label, closes and drops
 * the popup, empties oilTypeLabels, then redraws through refreshDisplay.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

class OilwearTypeSelectListener implements AdapterView.OnItemClickListener {
    final OilwearActivity oilwearActivity;

    OilwearTypeSelectListener(OilwearActivity oilwearActivity) {
        this.oilwearActivity = oilwearActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        oilwearActivity.selectedOilType = position;
        // The label must be read here, before oilTypeLabels is cleared below; otherwise
        // get(position) would run on an empty list and fail.
        oilwearActivity.oilText.setText(oilwearActivity.oilTypeLabels.get(position));
        oilwearActivity.oilPopup.dismiss();
        oilwearActivity.oilPopup = null;
        oilwearActivity.oilTypeLabels.clear();
        oilwearActivity.refreshDisplay();
    }
}
