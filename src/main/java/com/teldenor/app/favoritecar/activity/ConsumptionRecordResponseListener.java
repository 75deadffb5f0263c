/*
 * Turns one page of consumption records into ConsumptionRecord objects, appends them to the
 * activity's list, and then notifies the adapter and ends the refresh state. An empty first page
 * instead undoes the page increment and switches to the empty view.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.ConsumptionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConsumptionRecordResponseListener implements BaseActivity.JsonCallback {

	final ConsumptionRecordActivity activity;
	
	ConsumptionRecordResponseListener(ConsumptionRecordActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(JSONObject result) {

		if (result == null) {
			return;
		}
		try {
			JSONObject pageBean = result.getJSONObject("pageBean");
			int recordCount = pageBean.getInt("recordCount");
			JSONArray array = pageBean.getJSONArray("recordList");
			// Only an empty page 1 counts as no data. For example, pageNo 1 with recordCount 0
			// drops to 0 and returns without calling onRefreshComplete.
			if ((recordCount == 0 || array.length() == 0)
					&& activity.pageNo == 1) {
				activity.pageNo--;
				activity.showEmpty();
				return;
			}
			activity.showList();
			// An empty later page still shows the list but takes pageNo back by one.
			if (pageBean == null || !(recordCount > 0 && array.length() > 0)) {
				activity.pageNo--;
			}
			// Every field is required. A missing key throws into the catch, which keeps any
			// records already added but skips the adapter notification and refresh completion.
			for (int i = 0; i < array.length(); i++) {
				JSONObject ad = array.getJSONObject(i);
				ConsumptionRecord record = new ConsumptionRecord();
				record.setImgUrl(ad.getString("imgUrl"));
				record.setProjectName(ad.getString("projectName"));
				record.setBusinessName(ad.getString("businessName"));
				record.setActAmount(ad.getString("actAmount"));
				record.setPaymentTime(ad.getString("paymentTime"));
				record.setOrderNo(ad.getString("orderNo"));
				record.setStatus(ad.getString("status"));
				activity.records.add(record);
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
