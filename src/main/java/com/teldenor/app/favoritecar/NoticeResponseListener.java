/*
 * Parses the notice-list JSON into the tab's noticeList and shows a prompt for the first notice.
 * The rest are shown one by one as each dialog is dismissed.
 */
package com.teldenor.app.favoritecar;

import android.text.TextUtils;

import com.android.volley.Response;
import com.teldenor.app.favoritecar.bean.NoticeListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意公告列表json回调
 *
 */
class NoticeResponseListener implements Response.Listener<String> {
	final MainTab4 tab;
	

	NoticeResponseListener(MainTab4 tab) {
		this.tab = tab;
	}
	@Override
	public void onResponse(String jsonStr) {
		try {

			JSONObject jsonObject = new JSONObject(jsonStr);
			String errCode = jsonObject.optString("errCode");
			// Only errCode "0" is handled; any other code leaves the list and the UI unchanged.
			if ("0".equals(errCode)) {
				String noticeCount=jsonObject.optString("noticeCount");
				// getJSONArray throws if noticeList is absent. The catch below only prints the
				// stack trace.
				JSONArray array = jsonObject.getJSONArray("noticeList");
				// Needs both a non-empty noticeCount other than "0" and at least one array entry.
				// For example, noticeCount "3" with an empty array shows nothing.
				if(!TextUtils.isEmpty(noticeCount)&&!"0".equalsIgnoreCase(noticeCount) && array.length() > 0 ){
					// The list is replaced and only its first entry is shown.
					// MainTab4NoticeDismissListener removes that entry and shows the next one.
					tab.noticeList.clear();
					for(int i = 0; i < array.length(); i++){
						NoticeListInfo info = new NoticeListInfo();
						JSONObject json = array.getJSONObject(i);
						// A missing imgUrl or redUrl throws mid-loop. noticeList then keeps only
						// the entries parsed so far, and no dialog is shown.
						info.setImgUrl(json.getString("imgUrl"));
						info.setRedUrl(json.getString("redUrl"));
						tab.noticeList.add(info);
					}
					tab.showPromptDialog(tab.noticeList.get(0).getImgUrl(),tab.noticeList.get(0).getRedUrl());
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
	}

}
