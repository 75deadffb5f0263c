/*
 * Pages ConsumptionRecordActivity's record list from pull gestures. Pulling up advances pageNo and
 * calls loadRecords for the next page; pulling down empties records and restarts from page 1.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ConsumptionRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ConsumptionRecordActivity consumptionRecordActivity;

    ConsumptionRecordRefreshListener(ConsumptionRecordActivity consumptionRecordActivity) {
        this.consumptionRecordActivity = consumptionRecordActivity;
    }

    // loads the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        consumptionRecordActivity.pageNo++;
        consumptionRecordActivity.loadRecords();
    }

    // reloads from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing happens before the reset and reload, so the old entries are gone before page 1
        // is requested.
        consumptionRecordActivity.records.clear();
        consumptionRecordActivity.pageNo = 1;
        consumptionRecordActivity.loadRecords();
    }
}
