/*
 * Shows a toast for a failed third-tab request. Unlike the second tab's error listener, it changes
 * no page counter or list state.
 */
package com.teldenor.app.favoritecar;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.ui.ListViewUtils;

class MainTab3ErrorListener implements Response.ErrorListener {

    final MainTab3 tab;

    MainTab3ErrorListener(MainTab3 tab) {
        this.tab = tab;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof NetworkError) {

        } else if (error instanceof ServerError) {

        } else if (error instanceof AuthFailureError) {

        } else if (error instanceof ParseError) {

        } else if (error instanceof NoConnectionError) {

        } else if (error instanceof TimeoutError) {

        }
        // Default text means the network is busy. It is swapped for the not-connected text when
        // the error message contains "hostname" or "unreachable" anywhere.
        String errStr = "网络繁忙，请您稍后再试！";
        // A null message keeps the default text.
        String errMsg = error.getMessage();
        if (errMsg != null
                && (errMsg.lastIndexOf("hostname") != -1 || errMsg
                .lastIndexOf("unreachable") != -1)) {
            errStr = "网络未连接，请检查网络设置！";
        }
        ListViewUtils.showToast(tab.getActivity(), errStr,
                Toast.LENGTH_SHORT);
    }
}
