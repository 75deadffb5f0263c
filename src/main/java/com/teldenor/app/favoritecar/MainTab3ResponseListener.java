/*
 * Bridges a Volley string response to a JsonCallback: it logs the raw text, parses it into a
 * JSONObject and passes that to the callback.
 */
package com.teldenor.app.favoritecar;

import android.util.Log;

import com.android.volley.Response;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class MainTab3ResponseListener implements Response.Listener<String> {
    final MainTab3 tab;
    final BaseActivity.JsonCallback callback;

    MainTab3ResponseListener(MainTab3 tab,
                             BaseActivity.JsonCallback callback) {
        this.tab = tab;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Log.d("main...asdf", "response-->" + response);
        // Text that is not JSON never reaches the callback. Exceptions thrown inside the callback
        // are also caught here and only printed.
        try {
            JSONObject json = new JSONObject(response);
            callback.onResult(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
