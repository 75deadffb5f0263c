/*
 * Receives the app-version check response and hands the download link and version fields to
 * AppUpdater.
 */
package com.teldenor.app.favoritecar;

import android.text.TextUtils;

import com.teldenor.app.common.AppUpdater;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class MainActivityUpdateCallback implements BaseActivity.JsonCallback {

	final MainActivity activity;

	MainActivityUpdateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		// optString returns an empty string for a missing key, so a response without errCode, or
		// without downloadUrl, never starts an update check.
		if (response.optString("errCode").equals("0")) {
			String downloadUrl = response.optString("downloadUrl");
			String versionCode = response.optString("versionCode");
			String versionName = response.optString("versionName");
			if (!TextUtils.isEmpty(downloadUrl)) {
				AppUpdater au = new AppUpdater();
				au.checkUpdate(activity, downloadUrl, versionCode,
						versionName);
			}
		}
	}
}
