/*
 * When a booking request fails, pageNo is decremented only while it is at least 1, so it never
 * drops below 0, and the list's refresh state is ended.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

class BookRequestErrorCallback implements BaseActivity.ErrorCallback {

    final BookActivity bookActivity;

    BookRequestErrorCallback(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void onFailure() {
        if (this.bookActivity.pageNo >= 1) {
            this.bookActivity.pageNo--;
        }
        this.bookActivity.listView.onRefreshComplete();
    }
}
