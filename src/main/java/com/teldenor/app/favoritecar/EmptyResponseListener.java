/*
 * JSON callback for MainTab0 requests that ignores every response, including null.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class EmptyResponseListener implements BaseActivity.JsonCallback {

	final MainTab0 tab;
	
	EmptyResponseListener(MainTab0 tab) {
		this.tab = tab;
	}
	
	@Override
	public void onResult(JSONObject jsonResp) {

	}

}
