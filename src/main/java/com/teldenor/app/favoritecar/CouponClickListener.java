/*
 * Opens the coupon page in NetworkActivity when the stored user appId is non-empty and the
 * session's login state is non-zero. In that case the appId is appended to the URL first. In every
 * other case it shows a login prompt dialog whose two buttons get listeners built from this
 * object.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ui.PreferenceStore;

import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.NetworkActivity;

class CouponClickListener implements View.OnClickListener {

	final MainTab0 tab;
	final AppSession appSession;
	final String url;
	
	CouponClickListener(MainTab0 tab, AppSession session, String couponUrl) {
		this.tab = tab;
		this.appSession = session;
		url = couponUrl;
	}
	
	@Override
	public void onClick(View view) {
		// Reads from the same "user" preference file that the activities use for appId, uid and
		// token.
		PreferenceStore userPrefs = new PreferenceStore(Applications.getInstance(), "user");
		String appId = userPrefs.get("appId", String.class);

		Log.d("main....", "onClick....appId  " + appId);

		if (!TextUtils.isEmpty(appId) && appSession.getLoginState() != 0 && appId != "") {
			String url2 = url;

			// If the URL already has a query string the appId is joined with "&", otherwise with
			// "?": "p?x=1" becomes "p?x=1&appId=A" and "p" becomes "p?appId=A".
			if (url2.contains("?")) {
				url2 += "&appId=" + appId;
			}
			else {

				url2 += "?appId=" + appId;
			}

			Intent intent = new Intent(tab.getActivity(), NetworkActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("PageName", "抢券活动");
			bundle.putString("PageUrl", url2);
			intent.putExtras(bundle);
			tab.startActivity(intent);
		}
		else {
			CustomDialog.Builder dialog = new CustomDialog.Builder(tab.getActivity());
			dialog.setMessage("你还没有登陆");
			dialog.setTitle("温馨提示");
			dialog.setPositiveButton("登陆", new LoginPromptClickListener(this));
			dialog.setNegativeButton("取消", new DialogCancelListener(this));
			dialog.create().show();
		}
	}
}
