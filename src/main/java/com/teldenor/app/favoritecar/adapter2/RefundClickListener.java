/*
 * Sends the appointment cancellation when the confirm button is pressed. The app id and the
 * owner's appointment id go into a JSON body posted to the appointmentRefund action. The reply
 * goes through the holder's response listener to its refundCallback, and failures go to its
 * toast-only error listener.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.content.DialogInterface;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RefundClickListener implements DialogInterface.OnClickListener {

    final CancelBookClickListener owner;

    RefundClickListener(CancelBookClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("appId", Applications.getAppId());
        // Appending an empty string turns the id into a String so that it fits the map.
        requestData.put("appointmentId", owner.record.getAppointmentId() + "");
        JSONObject json = new JSONObject(requestData);
        RequestManager.addRequest(
                new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "pay/appointmentRefund.action",
                        json.toString(), owner.holder.createResponseListener(owner.holder.refundCallback),
                        owner.holder.createErrorListener(), owner.holder.activity), this);
    }
}
