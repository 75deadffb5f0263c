/*
 * A JSON callback for the first tab whose onResult deliberately ignores the response it receives.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class MainTab0EmptyResponseListener implements
		BaseActivity.JsonCallback {

	final MainTab0 tab;

	MainTab0EmptyResponseListener(MainTab0 tab) {
		this.tab = tab;
	}

	@Override
	public void onResult(JSONObject response) {
	}
}
