/*
 * Turns a Volley error into a toast on the tab's activity. The error-type branches are empty, so
 * the text depends only on error.getMessage().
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

class NetworkErrorListener implements Response.ErrorListener {
	final MainTab4 tab;

	NetworkErrorListener(MainTab4 tab) {
		this.tab = tab;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
        String toast = "";
        
        // None of these branches sets toast, so the error type does not affect the message.
        if (error instanceof NetworkError) {
        	
		} else if (error instanceof ServerError) {

		} else if (error instanceof AuthFailureError) {

		} else if (error instanceof ParseError) {

		} else if (error instanceof NoConnectionError) {

		} else if (error instanceof TimeoutError) {

		}

		String errorMsg = error.getMessage();
		if (errorMsg != null) {
			// The match is case-sensitive; for example, "No address associated with hostname"
			// gives the not-connected text, while any other message gives the busy text.
			if (errorMsg.lastIndexOf("hostname") != -1 || errorMsg.lastIndexOf("unreachable") != -1) {
				toast = "网络未连接，请检查网络设置！";
			} else {
				toast = "网络繁忙，请您稍后再试！";
			}
		} else {
			// A null message also falls back to the busy text.
			toast = "网络繁忙，请您稍后再试！";
		}

		// tab.getActivity() is used as the toast context at the moment the error arrives.
		ListViewUtils.showToast(this.tab.getActivity(), toast, Toast.LENGTH_SHORT);
	}

}
