package com.teldenor.app.favoritecar.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the business detail screen from one response: banner images, appointment dates, service
 * records, and the header text and rating.
 */
class BusinessInfoResponseCallback
  implements BaseActivity.JsonCallback
{
  final BusinessInfoActivity activity;

  BusinessInfoResponseCallback(BusinessInfoActivity paramBusinessInfoActivity)
  {
    this.activity = paramBusinessInfoActivity;
  }

  @Override
  public void onResult(JSONObject paramJSONObject)
  {
    // Reset before the null check, so a null response still leaves an empty image list.
    this.activity.imageUrls = new ArrayList<>();
    if (paramJSONObject == null)
      return;
    try
    {
      JSONArray localJSONArray3 = paramJSONObject.getJSONObject("projectList").getJSONArray("recordList");
      JSONArray localJSONArray4 = paramJSONObject.getJSONObject("imgList").getJSONArray("recordList");
      Log.i("main...", "...BusinessInfoActivity商家详情返回结果......:" + localJSONArray3.toString());
      for (int i = 0; i < localJSONArray4.length(); i++)
      {
        BusinessInfoActivity.BusinessImage localBusinessImage = new BusinessInfoActivity.BusinessImage();
        localBusinessImage.imgUrl = localJSONArray4.getJSONObject(i).getString("imgUrl");
        this.activity.imageUrls.add(localBusinessImage.imgUrl);
      }
      // Runs only after imageUrls is full, so the banner sees every image.
      this.activity.initImageLoader();
      this.activity.initAdBanner();
      for (int j = 0; j < localJSONArray3.length(); j++)
      {
        JSONObject localJSONObject = localJSONArray3.getJSONObject(j);
        if (localJSONObject.has("appointmentList"))
        {
          // A new list per project, so each entry in tagLists keeps its own dates.
          this.activity.pictureList = new ArrayList<>();
          JSONArray localJSONArray2 = localJSONObject.getJSONArray("appointmentList");
          // Makes a copy of the array by reparsing its text.
          JSONArray localJSONArray1 = new JSONArray(localJSONArray2.toString());
          for (int k = 0; k < localJSONArray1.length(); k++)
          {
            JSONObject localJSONObject1 = localJSONArray1.getJSONObject(k);
            this.activity.pictureList.add(localJSONObject1.getString("date"));
          }
          this.activity.tagLists.add(this.activity.pictureList);
        }
        else
        {
          // An empty entry keeps tagLists in step with the records, one entry per project.
          this.activity.tagLists.add(new ArrayList<String>());
        }
      }
      Gson localGson = new Gson();
      // Gson parses the same response again into a typed bean for the adapter's records.
      this.activity.businessDetail = localGson.fromJson(paramJSONObject.toString(), BusinessInfo.class);
      this.activity.records.addAll(this.activity.businessDetail.getProjectList().getRecordList());
      this.activity.adapter.notifyDataSetChanged();
      this.activity.businessInfo = new Businessinfo();
      this.activity.businessInfo.businessName = paramJSONObject.optString("businessName");
      this.activity.businessInfo.businessId = paramJSONObject.optString("businessId");
      if (paramJSONObject.has("queue"))
        this.activity.businessInfo.queue = paramJSONObject.optString("queue");
      else
        this.activity.businessInfo.queue = "";
      this.activity.businessList.add(this.activity.businessInfo);
    }
    catch (Exception localException)
    {
      Log.i("main...", "...BusinessInfoActivity商家服务预约错误信息......:" + localException.getMessage());
    }
    // Runs even after a parse failure above, so the header text still fills from whatever fields
    // are present.
    this.activity.remark = paramJSONObject.optString("score");
    this.activity.phone = paramJSONObject.optString("mobileNo");
    this.activity.businessNameText.setText(paramJSONObject.optString("businessName"));
    this.activity.titleText.setText(paramJSONObject.optString("businessName"));
    this.activity.addressText.setText(paramJSONObject.optString("address"));
    this.activity.scoreText.setText(this.activity.remark + "分");
    this.activity.extraInfo = paramJSONObject.optString("summary");
    this.activity.summaryText.setText(paramJSONObject.optString("summary"));
    this.activity.destLongitude = paramJSONObject.optDouble("lon");
    this.activity.destLatitude = paramJSONObject.optDouble("lat");
    // A missing or non-numeric score leaves the rating unchanged; "4.5" gives four and a half
    // stars.
    float f = (float) paramJSONObject.optDouble("score", this.activity.ratingBar.getRating());
    if (this.activity.ratingBar.getNumStars() != 5)
      this.activity.ratingBar.setNumStars(5);
    if (this.activity.ratingBar.getRating() != f)
      this.activity.ratingBar.setRating(f);
  }
}
