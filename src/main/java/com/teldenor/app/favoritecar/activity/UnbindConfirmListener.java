/*
 * Builds the unbind parameters from the owner activity's uid and token plus the device's eId, logs
 * them as JSON and queues a POST to equipment/unbindEquipment. The reply goes to the activity's
 * unbindCallback, and failures go to its error listener.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PatronLog;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.favoritecar.model.DevicesModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs when the unbind dialog is confirmed: sends the unbind request for the device.
 */
class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final DeviceLongClickListener owner;
    final DevicesModel.DeviceInfo info;

    UnbindConfirmListener(DeviceLongClickListener owner, DevicesModel.DeviceInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", owner.activity.userId);
        map.put("token", owner.activity.token);
        // eId is sent as text rather than as a number.
        map.put("eId", info.eId + "");
        // eType is always the fixed value 0 here.
        map.put("eType", "0");

        PatronLog.logDebug("carItemOnLongClickListener...." + (new JSONObject(map)).toString());
        // Each JSONObject is built from the same map, so the log shows the same body that is sent.
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/unbindEquipment",
                new JSONObject(map).toString(), owner.activity.createListener(owner.activity.unbindCallback),
                owner.activity.createErrorListener(), owner.activity), owner.activity);
    }
}
