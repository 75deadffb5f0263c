/*
 * Parses the home-page reply: each recordList entry appends its imgUrl, redUrl and redType to
 * three MainTab0 lists at the same index, actBean goes to handleAdvert, and the image loader and
 * banner are set up afterwards.
 */
package com.teldenor.app.favoritecar;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeDataResponseListener implements Response.Listener<String>
{
	final MainTab0 mainTab;

	HomeDataResponseListener(MainTab0 tab)
	{
		this.mainTab = tab;
	}

	@Override
	public void onResponse(String response)
	{
		try
		{
			JSONObject obj = new JSONObject(response);
			JSONObject pageBean = obj.getJSONObject("pageBean");
			// actBean is read before the loop, so a missing key stops parsing before any banner
			// entry is added.
			JSONObject actBean = obj.getJSONObject("actBean");
			JSONArray list = pageBean.getJSONArray("recordList");

			for (int i = 0; i < list.length(); i++)
			{
				MainTab0.ItemInfo itemInfo = new MainTab0.ItemInfo();
				JSONObject item = list.getJSONObject(i);
				itemInfo.imgUrl = item.getString("imgUrl");
				itemInfo.redUrl = item.getString("redUrl");
				itemInfo.redType = item.getString("redType");
				this.mainTab.adUrls.add(itemInfo.imgUrl);
				this.mainTab.bannerUrls.add(itemInfo.redUrl);
				this.mainTab.bannerTypes.add(itemInfo.redType);
			}

			this.mainTab.handleAdvert(actBean);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Runs after the catch too, so the banner is built from whatever the lists hold even when
		// parsing failed.
		this.mainTab.initImageLoader();
		this.mainTab.setupBanner();
	}
}
