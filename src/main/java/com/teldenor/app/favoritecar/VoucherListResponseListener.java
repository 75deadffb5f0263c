/*
 * Parses the voucher response for the first tab and opens ShowVoucherActivity with the vouchers.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.teldenor.app.favoritecar.activity.ShowVoucherActivity;
import com.teldenor.app.favoritecar.bean.VocherListInfo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VoucherListResponseListener implements
		Response.Listener<String> {

	final MainTab0 tab;

	VoucherListResponseListener(MainTab0 tab) {
		this.tab = tab;
	}

	@Override
	public void onResponse(String jsonstring) {
		JSONObject response = null;
		try {
			response = new JSONObject(jsonstring);

			String errCode = response.optString("errCode");
			// Only errCode "0" continues, and a missing "showVoucherList" throws into the catch
			// before any screen opens.
			if ("0".equals(errCode)) {
				String title = response.optString("title");
				String subTitle = response.optString("subTitle");
				JSONArray jsonArray = response
						.getJSONArray("showVoucherList");
				// An empty array leaves the tab's previous vouchers in place and opens nothing.
				if (jsonArray.length() > 0) {
					tab.vocherList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						VocherListInfo vocher = new VocherListInfo();
						JSONObject nextResult = jsonArray.getJSONObject(i);

						// getString throws when title, price or desc is missing, which stops the
						// loop with the list partly refilled and no screen opened.
						vocher.setTitle(nextResult
								.getString("title"));
						vocher.setPrice(nextResult
								.getString("price"));
						vocher.setDesc(nextResult
								.getString("desc"));
						tab.vocherList.add(vocher);

					}

					Intent intent = new Intent(tab.getActivity(),
							ShowVoucherActivity.class);
					// The response's title and subTitle travel as plain extras, while the list
					// goes in a Bundle as a Serializable, so the list object held by the tab has
					// to serialize.
					intent.putExtra("title", title);
					intent.putExtra("sub_title", subTitle);
					Bundle bundle = new Bundle();
					bundle.putSerializable("vocherListInfo",
							(Serializable) tab.vocherList);
					intent.putExtras(bundle);
					tab.startActivity(intent);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
