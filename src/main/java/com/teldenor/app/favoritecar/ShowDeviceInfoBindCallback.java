package com.teldenor.app.favoritecar;

import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import app.ui.ListViewUtils;

import org.json.JSONObject;

/**
 * errorCode "0" closes the activity through message 1, "1" expires the session; any other code
 * keeps the screen open (its errorMessage was already shown as a toast).
 */
class ShowDeviceInfoBindCallback implements BaseActivity.JsonCallback {
    final ShowDeviceInfoActivity activity;

    ShowDeviceInfoBindCallback(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        String errorCode = json.optString("errorCode");
        if ("1".equals(errorCode)) {
            Applications.getInstance().getSession().onSessionExpired(activity);
        } else if ("0".equals(errorCode)) {
            ListViewUtils.showToast(activity, "修改绑定汽车成功！",
                    Toast.LENGTH_SHORT);
            activity.handler.sendEmptyMessage(1);
        }
    }

}
