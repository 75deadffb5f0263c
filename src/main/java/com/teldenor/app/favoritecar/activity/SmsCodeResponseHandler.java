/*
 * Handles the reply to a verification-code request, whatever it contains. It disables the get-code
 * button, stores the serial, starts a one-second countdown on a new Timer and shows a toast.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.common.BaseActivity;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 验证码响应处理器
 * 验证码发送成功后启动倒计时，禁用获取按钮
 */
class SmsCodeResponseHandler implements BaseActivity.JsonCallback {

    final LoginActivity activity;

    SmsCodeResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        // 禁用获取验证码按钮
        activity.getCodeButton.setEnabled(false);

        // 获取验证码流水号
        activity.serial = response.optString("serial", "");

        // 启动倒计时
        activity.timer = new Timer();
        CountdownTask countdownTask = new CountdownTask(this);
        // The task runs at once and then every 1000 ms on the timer's thread; LoginResponseHandler
        // cancels this timer after a successful login.
        activity.timer.schedule(countdownTask, 0L, 1000L);

        // 提示验证码已发送
        ListViewUtils.showToast(activity, "验证码已发送！", Toast.LENGTH_SHORT);
    }
}
