/*
 * Reply handler for the oil type request. If errorCode is "0", it replaces the activity's oilTypes
 * with one OilTypeItem per array entry and tells the adapter to redraw; any other code leaves the
 * list as it was.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the oil type list from the "oilTypes" array under "result".
 */
class OilTypeResponseHandler implements BaseActivity.JsonCallback {

	final SelcectOilTypeActivity activity;

	OilTypeResponseHandler(SelcectOilTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject jsonResp) {
		try {
			// A reply without errorCode throws and ends in the catch below.
			if (!"0".equals(jsonResp.getString("errorCode"))) {
				return;
			}
			// The array is read before the clear, so a reply missing "result" or "oilTypes" throws
			// first and keeps the old list.
			JSONArray jsonArray = jsonResp.getJSONObject("result").getJSONArray("oilTypes");
			activity.oilTypes.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// OilTypeItem is an inner class, so it needs the activity instance to be created.
				SelcectOilTypeActivity.OilTypeItem item = activity.new OilTypeItem();
				// Each entry must carry all four keys as values, or getString throws and the loop
				// stops.
				item.oilTypeId = jsonObj.getString("oilTypeId");
				item.oilTypeCode = jsonObj.getString("oilTypeCode");
				item.oilTypeName = jsonObj.getString("oilTypeName");
				item.oilTypeRemark = jsonObj.getString("oilTypeRemark");
				activity.oilTypes.add(item);
			}
			// Called only after the whole array is read, so the list view redraws once.
			activity.oilAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// Parse errors are only printed; the screen shows whatever the list held.
			e.printStackTrace();
		}
	}
}
