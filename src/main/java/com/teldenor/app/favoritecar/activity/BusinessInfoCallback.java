/*
 * Fills the shipping screen from a shop-detail JSON reply. It gathers the carousel image URLs,
 * prepares the image loader and the carousel, then parses the whole reply with Gson into a
 * BusinessInfo and shows the first project's name, special price, store price and service note.
 * Every step runs inside one try block, so a missing key or a failed parse logs the message and
 * stops, leaving the later views unchanged.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家详情 异步返回结果
 */
class BusinessInfoCallback implements BaseActivity.JsonCallback {

	final ShippingActivity shippingActivity;

	BusinessInfoCallback(ShippingActivity shippingActivity) {
		this.shippingActivity = shippingActivity;
	}

	@Override
	public void onResult(JSONObject obj) {
		//商家图片信息
		shippingActivity.imageUrls= new ArrayList<>();
		// The URL list is reset before this null check, so a null reply still leaves an empty list
		// rather than the previous shop's images.
		if (obj == null)
			return;
		try {
			ShippingActivity.BusinessImage adInfo = null;
			shippingActivity.businessName = obj.optString("businessName");
			shippingActivity.titleView.setText(shippingActivity.businessName);

			// Unlike optString, these lookups throw when a key is missing, which ends the method
			// at the catch below.
			JSONArray record = obj.getJSONObject("projectList").getJSONArray("recordList");
			JSONArray imgRepord = obj.getJSONObject("imgList").getJSONArray("recordList");
			Log.i("main...","...BusinessInfoActivity商家详情返回结果......:"+record.toString());
			for (int i = 0; i < imgRepord.length(); i++) {//有几张图片信息
				adInfo = new ShippingActivity.BusinessImage();
				adInfo.imgUrl = imgRepord.getJSONObject(i).getString("imgUrl");
				shippingActivity.imageUrls.add(adInfo.imgUrl);
			}
			// Both set-up calls run only after the URL list is complete.
			shippingActivity.initImageLoader();
			shippingActivity.setupCycleViewPager();
			Gson gson = new Gson();
			shippingActivity.business = gson.fromJson(obj.toString(), BusinessInfo.class);
			// Only the first project record is used, and its id, image and name are stored on the
			// activity.
			shippingActivity.projectId=shippingActivity.business.getProjectList().getRecordList().get(0).getProjectId();
			shippingActivity.imageUrl=shippingActivity.business.getProjectList().getRecordList().get(0).getImgUrl();
			shippingActivity.projectName=shippingActivity.business.getProjectList().getRecordList().get(0).getProjectName();
				shippingActivity.nameView.setText(shippingActivity.projectName);
			shippingActivity.specialPrice=shippingActivity.business.getProjectList().getRecordList().get(0).getSpecialPrice();
			shippingActivity.youhuiPriceView.setText(shippingActivity.specialPrice);
            shippingActivity.priceView.setText("门市价:￥"+shippingActivity.business.getProjectList().getRecordList().get(0).getPrice());


			int size=shippingActivity.business.getProjectList().getRecordList().get(0).getShoppingNoticeList().size();
			// A non-empty summary takes priority over the notice list. The notices are shown only
			// when the summary is blank and size > 0, and both sections hide when neither is
			// present.
			if (TextUtils.isEmpty(obj.optString("summary").trim())&&size<=0){//两个字段都为空不显示服务说明
				shippingActivity.tipView.setVisibility(View.GONE);
				shippingActivity.explainLayout.setVisibility(View.GONE);
			}else {
				if (!TextUtils.isEmpty(obj.optString("summary").trim())){//服务说明
					shippingActivity.tipView.setVisibility(View.VISIBLE);
					shippingActivity.explainLayout.setVisibility(View.VISIBLE);
					String s = obj.optString("summary");
					// The first three characters are handled separately so that a leading 【 gets
					// no line breaks before it. For example, "【AB】x【C】y" becomes a coloured
					// "[AB]", a break, "x", two breaks, a coloured "[C]", a break and "y".
					String substring = s.substring(0,3);

					substring=substring.replace("【", "<font color=\"#00abf3\">[");
					String substring2 = s.substring(3,s.length());
					substring2=substring2.replace("【","<br/><br/><font color=\"#00abf3\">["); //分段换行
					substring2=substring2.replace("】","]</font><br/>");
					shippingActivity.explainView.setText(Html.fromHtml(substring+substring2));
				}else if(size>0){//购买须知服务说明
					shippingActivity.tipView.setVisibility(View.VISIBLE);
					shippingActivity.explainLayout.setVisibility(View.VISIBLE);
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < size; i++) {
						sb.append("<font color=\"#00abf3\">["+shippingActivity.business.getProjectList().getRecordList().get(0).getShoppingNoticeList().get(i).getTitle()+"]</font>");
						sb.append("<br/>");//分段换行
						sb.append(shippingActivity.business.getProjectList().getRecordList().get(0).getShoppingNoticeList().get(i).getItem());
						sb.append("<br/>");
					}
					shippingActivity.explainView.setText(Html.fromHtml(sb.toString()));

				}

			}

		} catch (Exception e) {
			Log.i("main...","...BusinessInfoActivity商家服务预约错误信息......:"+e.getMessage());
		}
	}
}
