/*
 * On every pre-draw pass while registered, copies chartView's measured size into OilwearActivity's
 * chartHeight and chartWidth and passes the height to setSize for both arguments. Returning true
 * lets the draw go ahead.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.ViewTreeObserver;

class MeasureOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final OilwearActivity oilwearActivity;

    MeasureOnPreDrawListener(OilwearActivity oilwearActivity) {
        this.oilwearActivity = oilwearActivity;
    }

    @Override
    public boolean onPreDraw() {
        oilwearActivity.chartHeight = oilwearActivity.chartView.getMeasuredHeight();
        oilwearActivity.chartWidth = oilwearActivity.chartView.getMeasuredWidth();
        oilwearActivity.chartView.setSize(oilwearActivity.chartHeight, oilwearActivity.chartHeight);
        return true;
    }
}
