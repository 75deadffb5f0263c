/*
 * Pages BookActivity's booking list from pull gestures. Pulling up advances pageNo and loads the
 * next page; pulling down empties records and starts again at page 1. Both paths call loadOrders
 * with "0".
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BookListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BookActivity bookActivity;

    BookListRefreshListener(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    // loads the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.bookActivity.pageNo++;
        this.bookActivity.loadOrders("0");
    }

    // reloads from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Records are cleared before the reload because BookRecordsResponseHandler appends to
        // them, so page 1 then rebuilds the list from empty.
        this.bookActivity.records.clear();
        this.bookActivity.pageNo = 1;
        this.bookActivity.loadOrders("0");
    }
}
