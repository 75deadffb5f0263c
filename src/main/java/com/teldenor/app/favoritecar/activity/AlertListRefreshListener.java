/*
 * Turns pull-to-refresh gestures into paging on the activity's shared page counter. Pulling up
 * advances page and pulling down clears alertList and resets page to 1; both then call loadAlerts.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 警报列表刷新监听器
 * 处理下拉刷新和上拉加载更多
 */
class AlertListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AlertListInfoActivity activity;

    AlertListRefreshListener(AlertListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载更多
        activity.page++;
        activity.loadAlerts();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        activity.alertList.clear();
        activity.page = 1;
        activity.loadAlerts();
    }
}
