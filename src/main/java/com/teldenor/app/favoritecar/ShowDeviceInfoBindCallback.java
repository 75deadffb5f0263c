package com.teldenor.app.favoritecar;

import android.widget.Toast;

import com.teldenor.app.common.BaseActivity;

import app.ui.ListViewUtils;

import org.json.JSONObject;

/**
 * The bind reply is treated as success without reading its contents, then the activity is closed
 * through message 1.
 */
class ShowDeviceInfoBindCallback implements BaseActivity.JsonCallback {
    final ShowDeviceInfoActivity activity;

    ShowDeviceInfoBindCallback(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        ListViewUtils.showToast(activity, "修改绑定汽车成功！",
                Toast.LENGTH_SHORT);
        activity.handler.sendEmptyMessage(1);
    }

}
