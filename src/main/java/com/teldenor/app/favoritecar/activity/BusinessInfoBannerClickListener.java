/*
 * Passes a click on any banner item to the activity's cycleViewPager.handleItemClick, so the pager
 * decides what a click does. The clicked ADInfo, position and view are not passed on.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.widget.CycleViewPager;

class BusinessInfoBannerClickListener implements CycleViewPager.OnItemClickListener {
    final BusinessInfoActivity activity;

    BusinessInfoBannerClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ADInfo info, int position, View view) {
        this.activity.cycleViewPager.handleItemClick();
    }
}
