/*
 * Handler that acts only on messages whose what equals 1, calling jumpToTarget on the login
 * activity. Every message is then passed on to the default handling.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 登录界面消息处理器
 * 处理登录流程中的异步消息
 */
class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.jumpToTarget();
        }
        super.handleMessage(msg);
    }
}
