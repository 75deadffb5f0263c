/*
 * Applies a business detail JSON response to the detail activity. It sets price, booking and rule
 * fields, loads the banner image URLs, gathers appointment dates and project rows, and then sets
 * the name, address, summary and star rating. Inside the try block, the first missing required key
 * throws and the rest of that block is skipped, with only a log line. The steps after the catch
 * still run for any non-null response. Banner URLs are complete before initImageLoader and
 * initAdBanner are called, and the project adapter is notified only after the projects list has
 * grown.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ListViewUtils;

class BusinessInfoResponseListener implements BaseActivity.JsonCallback {

	final BusinessFondInfoActivity activity;
	
	BusinessInfoResponseListener(BusinessFondInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(JSONObject result) {
		
		// The list is replaced before the null check, so a null response still leaves the activity
		// with an empty image list.
		activity.imageUrls = new ArrayList<String>();
		if (result == null) {
			return;
		}
		try {
			// An absent or empty avePrice hides both the label and the value; "35" is shown as
			// "35元".
			if (TextUtils.isEmpty(result.optString("avePrice"))) {
				activity.perCapitalLabelText.setVisibility(View.GONE);
				activity.perCapitalText.setVisibility(View.GONE);
			} else {
				activity.perCapitalLabelText.setVisibility(View.VISIBLE);
				activity.perCapitalText.setVisibility(View.VISIBLE);
				activity.perCapitalText.setText(result.optString("avePrice")
						+ "元");
			}

			// A booking value of "0" shows the no-appointment text in grey. Any other value,
			// including an absent one, shows the phone-booking text.
			if ("0".equals(result.optString("booking"))) {
				activity.bookingText.setText("免预约");
				activity.bookingText.setTextColor(activity.getResources().getColor(R.color.text_gray));
			} else {
				activity.bookingText.setText("需电话预约");
			}

			// getJSONObject throws if ruleData is absent, which skips the banner, the dates, the
			// projects and the business summary below.
			JSONObject ruleData = result.getJSONObject("ruleData");
			activity.customerRebate = ruleData.optString("customerRebate");
			activity.businessName = ruleData.optString("projectName");
            activity.ruleMark = ruleData.optString("ruleMark");
			activity.rulesDiscount = ruleData.optString("rulesDiscount");
			activity.rulefLeastAmount = ruleData.optString("rulefLeastAmount");
			activity.rulefSubAmount = ruleData.optString("rulefSubAmount");
			activity.ruleType = ruleData.optString("ruleType");
			activity.rulefMaxAmount = ruleData.optString("rulefMaxAmount");
			activity.ruleProjectType = ruleData.optString("projectType");
            activity.projectId = ruleData.optString("projectId");
			// The flag is shown only when the rule-level rebate is neither empty nor "0".
			// Otherwise the project rows get a second check further down.
			if (!"0".equals(activity.customerRebate)&&!TextUtils.isEmpty(activity.customerRebate)) {
				activity.flagText.setVisibility(View.VISIBLE);
			} else {
				activity.flagText.setVisibility(View.GONE);
			}

			JSONArray array = result.getJSONObject("projectList").getJSONArray("recordList");
			
			JSONArray imagelist = result.getJSONObject("imgList")
					.getJSONArray("recordList");

			Log.i("main...", "...BusinessInfoActivity商家详情返回结果......:"
					+ array.toString());
			// Every image entry must carry imgUrl. An entry without it throws before the banner is
			// set up.
			for (int i = 0; i < imagelist.length(); i++) {
				BusinessFondInfoActivity.BusinessImage image = new BusinessFondInfoActivity.BusinessImage();
				JSONObject ad = imagelist.getJSONObject(i);
				image.imgUrl = ad.getString("imgUrl");
				activity.imageUrls.add(image.imgUrl);
			}
			
			activity.initImageLoader();
			activity.initAdBanner();
			
			
			for (int i = 0; i < array.length(); i++) {

				JSONObject p = array.getJSONObject(i);
				
				if (p.has("appointmentList")) {
					JSONArray array1 = p.getJSONArray("appointmentList");
					
					// This copies the array by re-parsing it; its dates are appended to activity.dates
					// without clearing, so repeated responses accumulate.
					JSONArray jsonArray = new JSONArray(array1.toString());
					
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject ad = jsonArray.getJSONObject(j);
						activity.dates.add(ad.getString("date"));
					}

				}
			}
			Gson gson = new Gson();
			// detailInfo is the whole response mapped by Gson, and the project rows below are read
			// from it.
			activity.detailInfo = gson
					.fromJson(result.toString(), BusinessInfo.class);
			if (TextUtils.isEmpty(ruleData.optString("ruleName"))) {
				activity.serviceProjectItem.setVisibility(View.GONE);
				activity.lineFond.setVisibility(View.GONE);
			} else {
				activity.serviceProjectItem.setVisibility(View.VISIBLE);
				activity.lineFond.setVisibility(View.VISIBLE);
				activity.serviceProjectText.setText(ruleData.optString("ruleName"));
			}
			// This runs only when the rule rebate left the flag hidden. It stops at the first
			// project whose rebate is non-empty and not "0". For example, rebates "0", "", "5"
			// show the flag on the third row.
			if (activity.flagText.getVisibility() == View.GONE) {
				for (int i = 0; i < activity.detailInfo.getProjectList()
						.getRecordList().size(); i++) {
					if (!"0".equals(activity.detailInfo.getProjectList()
							.getRecordList().get(i).getCustomerRebate())&&!TextUtils.isEmpty(activity.detailInfo.getProjectList()
								.getRecordList().get(i).getCustomerRebate())) {
						activity.flagText.setVisibility(View.VISIBLE);
						break;
					} else {
						activity.flagText.setVisibility(View.GONE);
						continue;
					}
				}
			}
			
			// Projects are appended rather than replaced. The list view helper is called after
			// notifyDataSetChanged so that it sees the new rows.
			if (activity.detailInfo.getProjectList().getRecordList().size() > 0) {
				activity.projectListView.setVisibility(View.VISIBLE);
				activity.projects.addAll(activity.detailInfo.getProjectList()
						.getRecordList());
				activity.adapter.notifyDataSetChanged();
				
				ListViewUtils.setListViewHeightBasedOnChildren(activity, activity.projectListView);
			}
			// Each successful parse appends one more name-and-id entry to businessInfos.
			activity.businessInfo = new Businessinfo();
			
			activity.businessInfo.businessName = result.optString("businessName");
			activity.businessInfo.businessId = result.optString("businessId");
			
			activity.businessInfos.add(activity.businessInfo);
			
			
			
		} catch (Exception e1) {
			Log.i("main...",
					"...BusinessInfoActivity商家服务预约错误信息......:"
							+ e1.getMessage());
		}

		// result is non-null here, so these lines run even after a parse error. optString returns
		// "" for absent keys, so a missing score is shown as "分".
		activity.score = result.optString("score");
		activity.phone = result.optString("mobileNo");
		activity.businessNameText.setText(result.optString("businessName"));
		activity.titleText.setText(result.optString("businessName"));
		activity.addressText.setText(result.optString("address"));
		activity.scoreText.setText(activity.score + "分");
		activity.summary = result.optString("summary");
		activity.summaryText.setText(result.optString("summary"));
		// optDouble gives NaN when lon or lat is absent or not numeric.
		activity.destLon = result.optDouble("lon");
		activity.destLat = result.optDouble("lat");

		// A missing or non-numeric score leaves the rating unchanged; "4.5" gives four and a half
		// stars.
		float score = (float) result.optDouble("score", activity.ratingBar.getRating());
		// The star count is fixed at five before the rating is applied. Each setter is skipped
		// when the value is already equal.
		if (activity.ratingBar.getNumStars() != 5) {
			activity.ratingBar.setNumStars(5);
		}
		if (activity.ratingBar.getRating() != score) {
			activity.ratingBar.setRating(score);
		}
	}
}
