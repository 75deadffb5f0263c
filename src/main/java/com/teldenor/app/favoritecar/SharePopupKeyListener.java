/*
 * Back-key handler for the share popup: on key-down of BACK it sends the share broadcast through
 * the popup and then dismisses it.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * 弹出窗口返回键响应.
 *
 * 说明：发送分享广播并关闭弹窗.
 */
class SharePopupKeyListener implements View.OnKeyListener {
    final SharePopupWindow popup;
    final Context context;

    SharePopupKeyListener(SharePopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 按下返回键时关闭弹窗
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // 发送分享广播
                    popup.sendShareBroadcast(context);
                    popup.dismiss();
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so other handlers still receive the back
        // key and its key-up.
        return false;
    }
}
