/*
 * Handles the login response. When msg is "OK", it copies the session fields onto the activity and
 * into the "user" preference store, saves the account, and resumes push with the mobile number as
 * alias. It then requests the voucher list, opens the screen named in activityName and closes the
 * login screen. Any other msg is shown as a toast, and any exception ends in a parse-error toast.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

/**
 * 登录响应处理器
 * 处理登录成功后的数据存储和界面跳转
 */
class LoginResponseHandler implements BaseActivity.JsonCallback {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        try {
            Log.d("main...........", "注册返回....");
            String resultMsg = json.getString("msg");

            // Only the exact text "OK" counts as success; a missing msg makes getString throw,
            // which leads to the parse-error toast.
            if ("OK".equals(resultMsg)) {
                // 保存登录信息
                activity.lastPhone = activity.phoneEdit.getText().toString();
                // ydtoken and mobileNo are stored as token and mobile.
                activity.lastAppId = json.optString("appId");
                activity.lastToken = json.optString("ydtoken");
                activity.lastMobile = json.optString("mobileNo");

                // These two values are read and discarded; only uid, eId and carId are kept.
                json.optString("avatar");
                json.optString("nick");
                String uid = json.optString("uid");
                String eId = json.optString("eId");
                String carId = json.optString("carId");

                // 存储到 PreferenceStore
                PreferenceStore prefs = new PreferenceStore(Applications.getInstance(), "user");
                prefs.put("token", activity.lastToken);
                prefs.put("uid", uid);
                prefs.put("carId", carId);
                prefs.put("eId", eId);
                prefs.put("appId", activity.lastAppId);
                prefs.put("mobile", activity.lastMobile);

                // 同时保存到 Applications
                Applications.setAppId(activity.lastAppId);

                // 保存账号信息
                activity.accountManager.saveAccount(activity.lastPhone, activity.lastAppId, uid);

                // 设置推送别名
                try {
                    // Push setup failures are caught and ignored, so they cannot stop the steps
                    // below from running.
                    JPushInterface.resumePush(activity);
                    JPushInterface.setLatestNotificationNumber(activity, 20);
                    JPushInterface.setAliasAndTags(activity, activity.lastMobile, null, null);
                } catch (Exception e) {
                }

                activity.requestVoucherList();

                // 跳转到目标界面
                if (!TextUtils.isEmpty(activity.activityName)) {
                    // Class.forName throws for an unknown name. By then the credentials are
                    // already stored, and finish, cancelling the timer and the success toast are
                    // skipped in favour of the parse-error toast.
                    Intent intent = new Intent(activity, Class.forName(activity.activityName));
                    activity.startActivity(intent);
                }
                activity.finish();
                // Cancels the countdown timer that SmsCodeResponseHandler starts when a code is
                // sent.
                activity.timer.cancel();

                ListViewUtils.showToast(activity, "登录成功！", Toast.LENGTH_SHORT);

            } else if (!"OK".equals(resultMsg)) {
                ListViewUtils.showToast(activity, resultMsg, Toast.LENGTH_SHORT);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ListViewUtils.showToast(activity, "数据解析错误", Toast.LENGTH_SHORT);
        }
    }
}
