/*
 * Drives MainTab0 paging. Pull-up advances pageNo and loads that page for the city shown in
 * locationCityText; pull-down clears businessList, resets to page 1 and reloads.
 */
package com.teldenor.app.favoritecar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainTab0RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MainTab0 tab;

    MainTab0RefreshListener(MainTab0 tab) {
        this.tab = tab;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        ++tab.pageNo;
        tab.loadBusinessList(tab.locationCityText.getText().toString());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing must come before the load because the response listener appends pages to
        // businessList.
        tab.businessList.clear();
        tab.pageNo = 1;
        tab.loadBusinessList(tab.locationCityText.getText().toString());
    }
}
