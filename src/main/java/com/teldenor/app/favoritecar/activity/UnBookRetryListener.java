/*
 * On a failed request, UnBookActivity's pageNo is rolled back by one, though not below 0, and the
 * pull-to-refresh indicator is ended. For example, pageNo 1 becomes 0, while 0 stays 0.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

class UnBookRetryListener implements BaseActivity.ErrorCallback {
    final UnBookActivity activity;

    UnBookRetryListener(UnBookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        if (activity.pageNo >= 1) {
            activity.pageNo -= 1;
        }
        activity.listView.onRefreshComplete();
    }
}
