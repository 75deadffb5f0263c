/*
 * Pull-up bumps MainTab2.pageNo and loads that page; pull-down clears records, resets pageNo to 1
 * and reloads, so the response listener's appending starts from an empty list.
 */
package com.teldenor.app.favoritecar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainTab2RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MainTab2 tab;

    MainTab2RefreshListener(MainTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        tab.pageNo++;
        tab.loadBusinessList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        tab.records.clear();
        tab.pageNo = 1;
        tab.loadBusinessList();
    }
}
