/*
 * Receives the raw string reply of a Volley request, parses it into a JSONObject and passes that
 * to the callback. Malformed JSON, and any exception the callback throws, is caught and only
 * printed, so the callback is not reached for a reply that fails to parse.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.util.Log;

import com.android.volley.Response;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class JsonResponseListener implements
        Response.Listener<String> {

    final BookRecordHolder holder;
    final BaseActivity.JsonCallback callback;

    JsonResponseListener(BookRecordHolder holder, BaseActivity.JsonCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Log.d("main...asdf", "response-->" + response);
        try {
            JSONObject jsonResponse = new JSONObject(response);
            callback.onResult(jsonResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
