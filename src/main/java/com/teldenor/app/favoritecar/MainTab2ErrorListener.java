/*
 * Handles a failed second-tab request. It shows a toast, steps the tab's page counter back by one
 * and calls onRefreshComplete on the list.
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

class MainTab2ErrorListener implements Response.ErrorListener {

    final MainTab2 tab;

    MainTab2ErrorListener(MainTab2 tab) {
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
        // Default text means the network is busy and to try again later. It is replaced by the
        // not-connected text only when the error message contains "hostname" or "unreachable" at
        // any position.
        String errStr = "网络繁忙，请您稍后再试！";
        String errMsg = error.getMessage();
        // getMessage may return null, and then the default text is kept.
        if (errMsg != null
                && (errMsg.lastIndexOf("hostname") != -1 || errMsg
                .lastIndexOf("unreachable") != -1)) {
            errStr = "网络未连接，请检查网络设置！";
        }
        ListViewUtils.showToast(tab.getActivity(), errStr,
                Toast.LENGTH_SHORT);
        // Never goes below zero: pageNo 3 becomes 2, while 0 stays 0.
        if (tab.pageNo >= 1) {
            tab.pageNo--;
        }
        // Reached on every error type, so the list's refresh state always ends after a failure.
        tab.listView.onRefreshComplete();
    }
}
