package com.teldenor.app.favoritecar.activity;

import android.view.View;

import com.teldenor.app.common.BaseActivity;

/**
 * 警报列表请求失败回调
 * 显示空数据视图
 */
class AlertListBackListener implements BaseActivity.ErrorCallback {

    final AlertListInfoActivity activity;

    AlertListBackListener(AlertListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // 恢复页码
        if (activity.page >= 1) {
            activity.page--;
        }

        // 显示空数据视图，隐藏列表
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        // onRefreshComplete() is called here as in the success path of the response handler.
        activity.listView.onRefreshComplete();
    }
}
