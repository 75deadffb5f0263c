/*
 * Fills SelectCarTypeActivity's carTypeInfos from the carDisplacement array of a JSON response,
 * then refreshes its baseAdapter.
 */
package com.teldenor.app.favoritecar;

import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DisplacementResponseListener implements BaseActivity.JsonCallback {
	
	final SelectCarTypeActivity activity;
	
	DisplacementResponseListener (SelectCarTypeActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onResult(JSONObject jsonResp) {

		JSONArray jsonArray = null;
		if (jsonResp == null) {
			return;
		}
		Log.d("--------Displacement", "successGetDisplacement-----" + jsonResp.toString());
		// The list is emptied before parsing. If the array key is missing, getJSONArray throws, so
		// the list stays empty and the adapter is not notified.
		activity.carTypeInfos.clear();
		try {
				jsonArray = jsonResp.getJSONArray("carDisplacement");
				if (jsonArray == null) {
					return;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each entry has its own try, so one malformed entry is skipped while the rest
					// still load.
					try {
						SelectCarTypeActivity.BrandInfo brandInfo = activity.new BrandInfo();
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						brandInfo.id = jsonobj.getInt("Id");

						// The seriesId value is stored as name and dName as code, as the fields
						// stand.
						brandInfo.name = jsonobj.getString("seriesId");
						brandInfo.code = jsonobj.getString("dName");
						activity.carTypeInfos.add(brandInfo);

					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}

				activity.baseAdapter.notifyDataSetChanged();
		}
		catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
