/*
 * Acts as both the success and the error callback for Volley string requests. onResponse parses
 * the body as a JSON object and passes it to handleJson, which subclasses override. If the body
 * does not parse, only a stack trace is printed and handleJson is not called.
 */
package com.teldenor.app.common;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class BaseResponseListener implements Response.Listener<String>, Response.ErrorListener {

	/**
	 * Kept for subclasses that need an activity to show messages or handle session expiry.
	 */
	protected Activity activity;
	public BaseResponseListener(Activity c){
	    this.activity = c;
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
	       if (volleyError instanceof NetworkError) {
			
		} else if (volleyError instanceof ServerError) {
			
		} else if (volleyError instanceof AuthFailureError) {
			
		} else if (volleyError instanceof ParseError) {

		} else if (volleyError instanceof NoConnectionError) {
			
		} else if (volleyError instanceof TimeoutError) {
		}
		String message = volleyError.getMessage();
		if (message != null && message.lastIndexOf("hostname") != -1) {
			
		} else if (message != null && message.lastIndexOf("unreachable") != -1) {	
		} else {
			
		}
	}

	@Override
	public void onResponse(String response) {
	    try {
		handleJson(new JSONObject(response));
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
	
	/**
	 * Default does nothing; it is reached only when the response parsed as a JSON object.
	 */
	protected void handleJson(JSONObject json) {
		
	}
	
    }
