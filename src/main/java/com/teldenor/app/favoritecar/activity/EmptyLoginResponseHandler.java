/*
 * JSON callback for LoginActivity requests whose responses need no handling. onResult ignores its
 * argument, and the stored activity is never read.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

/**
 * 空登录响应处理器
 */
class EmptyLoginResponseHandler implements BaseActivity.JsonCallback {

    final LoginActivity activity;
    
    EmptyLoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(JSONObject result) {
        // 不处理返回结果
    }
}
