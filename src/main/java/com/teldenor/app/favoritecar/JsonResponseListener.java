/*
 * Parses Volley's string response into a JSONObject and hands it to the callback. Parse failures
 * and exceptions thrown by the callback are caught and only printed, so a body that is not a JSON
 * object never reaches onResult.
 */
package com.teldenor.app.favoritecar;

import com.android.volley.Response;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<String> {

	final MainTab4 tab;
	final BaseActivity.JsonCallback callback;
	
	JsonResponseListener(MainTab4 tab, BaseActivity.JsonCallback callback) {
		this.tab = tab;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			
			JSONObject jsonObject = new JSONObject(response);
			this.callback.onResult(jsonObject);
			
		} catch(Exception exception) {
			exception.printStackTrace(); 
		}	
	}

}
