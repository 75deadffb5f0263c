/*
 * Handles a failed business-list request for MainTab0. It picks a toast text from the error
 * message, rolls back the pageNo step taken for the failed page and ends the pull-to-refresh
 * state.
 */
package com.teldenor.app.favoritecar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.ui.ListViewUtils;
import android.widget.Toast;

class BusinessErrorListener implements Response.ErrorListener {
    final MainTab0 tab;

    BusinessErrorListener(MainTab0 tab) {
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
        String message = error.getMessage();
        String msgStr;
        // A message containing "hostname" or "unreachable" gets the no-network text; a null
        // message or any other text gets the busy-network text.
        if (message != null
                && (message.lastIndexOf("hostname") != -1 || message
                        .lastIndexOf("unreachable") != -1)) {
            msgStr = "网络未连接，请检查网络设置！";
        } else {
            msgStr = "网络繁忙，请您稍后再试！";
        }
        ListViewUtils.showToast(tab.getActivity(), msgStr, Toast.LENGTH_SHORT);
        // Keeps pageNo from going below 0. Example: pull-up moves pageNo from 2 to 3, the load
        // fails, pageNo returns to 2 and the next pull-up asks for page 3 again.
        if (tab.pageNo >= 1) {
            tab.pageNo -= 1;
        }
        tab.refreshList.onRefreshComplete();
    }
}
