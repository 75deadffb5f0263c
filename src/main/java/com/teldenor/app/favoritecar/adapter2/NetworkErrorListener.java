/*
 * Turns any Volley request failure into a short toast on the given activity and then notifies the
 * optional ErrorCallback. Which message is shown depends only on the error's text, not on its
 * type.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.teldenor.app.common.BaseActivity;

import app.ui.ListViewUtils;

public class NetworkErrorListener implements Response.ErrorListener {

    final Activity activity;
    final BaseActivity.ErrorCallback callback;

    public NetworkErrorListener(Activity activity, BaseActivity.ErrorCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError ex) {

        if (ex instanceof NetworkError) {
        } else if (ex instanceof ServerError) {
        } else if (ex instanceof AuthFailureError) {
        } else if (ex instanceof ParseError) {
        } else if (ex instanceof NoConnectionError) {
        } else if (ex instanceof TimeoutError) {
        }
        Log.d("main...asdf", "BaseActivity VolleyError-->" + ex.getMessage());

        String msg = "";
        String message = ex.getMessage();
        // lastIndexOf returns -1 when a word is absent, so this tests whether the message contains
        // hostname or unreachable. Either word gives the not-connected text; a null message or any
        // other text gives the busy text.
        if (message != null && (message.lastIndexOf("hostname") != -1 || message.lastIndexOf("unreachable") != -1)) {
            msg = "网络未连接，请检查网络设置！";
        } else {
            msg = "网络繁忙，请您稍后再试！";
        }

        ListViewUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
        // A null callback, as BookRecordHolder passes, means only the toast is shown.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
