package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 检测进度运行任务
 * 更新轮询状态，控制扫描动画
 */
class CheckProgressRunnable implements Runnable {

    final CheckInfoctivity activity;

    CheckProgressRunnable(CheckInfoctivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The next run is queued first, so polling carries on even if the steps below throw.
            // Only the finish branch (and the screen's onDestroy) removes callbacks.
            activity.handler.postDelayed(this, activity.refreshIntervalMs);

            // 轮询计数增加
            if (activity.tick < activity.readings.size()) {
                activity.tick++;
            }

            // 检查是否完成所有轮询
            if (activity.tick == activity.readings.size()) {
                // 停止定时任务: first, so a step below that throws (an empty or non-integer mark)
                // cannot keep the polling going.
                activity.handler.removeCallbacks(activity.refreshTask);

                activity.startRefresh();

                // 停止扫描动画
                activity.scanView.stopAnimation();
                activity.scanView.setVisibility(View.GONE);
                activity.carImage.setVisibility(View.VISIBLE);

                // 设置表盘数值
                activity.discView.setValue(Integer.parseInt(activity.mark));

                // 显示检测结果对话框
                String result = activity.logBuffer.toString();
                if (!TextUtils.isEmpty(result)) {
                    // The details dialog is shown only when the log buffer holds text.
                    activity.showConfirmDialog("检测详情", result);
                }
                return;
            }

            // 开始新一轮轮询
            activity.startPolling(activity.tick);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception...");
        }
    }
}
