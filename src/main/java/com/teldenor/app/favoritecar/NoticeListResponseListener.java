/*
 * Parses the notice-list response for the first tab and shows a dialog for the first notice.
 */
package com.teldenor.app.favoritecar;

import android.text.TextUtils;

import com.android.volley.Response;
import com.teldenor.app.favoritecar.bean.NoticeListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeListResponseListener implements Response.Listener<String> {

	final MainTab0 tab;

	NoticeListResponseListener(MainTab0 tab) {
		this.tab = tab;
	}

	@Override
	public void onResponse(String jsonstring) {
		JSONObject response = null;
		try {
			response = new JSONObject(jsonstring);
			String errCode = response.optString("errCode");
			if ("0".equals(errCode)) {
				String noticeCount = response.optString("noticeCount");
				// getJSONArray throws when "noticeList" is missing, which ends processing in the
				// catch even if noticeCount is "0".
				JSONArray jsonArray = response
						.getJSONArray("noticeList");
				if (!TextUtils.isEmpty(noticeCount)
						&& !"0".equalsIgnoreCase(noticeCount)) {
					// The tab's list is replaced only when the count is non-empty and not "0" and
					// the array has items; otherwise the earlier notices stay.
					if (jsonArray.length() > 0) {
						tab.noticeList.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							NoticeListInfo noticeObj = new NoticeListInfo();
							JSONObject nextResult = jsonArray
									.getJSONObject(i);
							// getString throws on a missing field, which leaves the list cleared
							// and only partly refilled, and no dialog is shown.
							noticeObj.setImgUrl(nextResult
									.getString("imgUrl"));
							noticeObj.setRedUrl(nextResult
									.getString("redUrl"));
							tab.noticeList.add(noticeObj);
						}
						// Only the first notice's image and link reach the dialog, although every
						// entry is stored.
						tab.showConfirmDialog(
								tab.noticeList.get(0).getImgUrl(), tab.noticeList
										.get(0).getRedUrl());

					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
