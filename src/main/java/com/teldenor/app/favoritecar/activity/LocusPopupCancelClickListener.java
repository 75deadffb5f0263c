/*
 * Closes the locus date popup without applying the wheel selection or requesting any points.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

class LocusPopupCancelClickListener implements View.OnClickListener{
    final LocusActivity activity;

    LocusPopupCancelClickListener(LocusActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.datePopup.dismiss();
    }
}
