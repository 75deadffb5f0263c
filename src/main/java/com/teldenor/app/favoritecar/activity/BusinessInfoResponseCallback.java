/*
 * Fills BusinessInfoActivity from the business-detail JSON reply. It first collects the banner
 * image URLs and starts the banner, then adds one date list per project to dateLists. Next it
 * parses the whole reply with Gson into businessDetail, appends its project records to records,
 * refreshes the adapter and adds a Businessinfo entry to businessList. Any exception in that block
 * is only logged, and the text fields, coordinates and rating are set afterwards in either case.
 */
package com.teldenor.app.favoritecar.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BusinessInfoResponseCallback
  implements BaseActivity.JsonCallback
{
  final BusinessInfoActivity activity;

  BusinessInfoResponseCallback(BusinessInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(JSONObject response)
  {
    // imageUrls is reset before the null check, so a null reply still leaves an empty list rather
    // than the previous images.
    this.activity.imageUrls = new ArrayList<>();
    if (response == null)
      return;
    try
    {
      JSONArray projectRecords = response.getJSONObject("projectList").getJSONArray("recordList");
      // Both nested recordList arrays must exist. If either is missing, an exception skips
      // everything up to the catch, including records and businessList.
      JSONArray imageRecords = response.getJSONObject("imgList").getJSONArray("recordList");
      Log.i("main...", "...BusinessInfoActivity商家详情返回结果......:" + projectRecords.toString());
      for (int i = 0; i < imageRecords.length(); i++)
      {
        BusinessInfoActivity.BusinessImage image = new BusinessInfoActivity.BusinessImage();
        image.imgUrl = imageRecords.getJSONObject(i).getString("imgUrl");
        this.activity.imageUrls.add(image.imgUrl);
      }
      // The loader and banner are started only after imageUrls is complete, so the banner receives
      // every URL.
      this.activity.initImageLoader();
      this.activity.initAdBanner();
      for (int j = 0; j < projectRecords.length(); j++)
      {
        JSONObject project = projectRecords.getJSONObject(j);
        if (project.has("appointmentList"))
        {
          // A new list per project, so each entry in dateLists keeps its own dates.
          this.activity.dateList = new ArrayList<>();
          JSONArray appointmentList = project.getJSONArray("appointmentList");
          JSONArray appointments = new JSONArray(appointmentList.toString());
          for (int k = 0; k < appointments.length(); k++)
          {
            JSONObject appointment = appointments.getJSONObject(k);
            this.activity.dateList.add(appointment.getString("date"));
          }
          this.activity.dateLists.add(this.activity.dateList);
        }
        else
        {
          // An empty entry keeps dateLists in step with the records, one entry per project.
          this.activity.dateLists.add(new ArrayList<String>());
        }
      }
      Gson gson = new Gson();
      this.activity.businessDetail = gson.fromJson(response.toString(), BusinessInfo.class);
      // records and dateLists are only appended to, never cleared, so a second reply adds a second
      // copy of both.
      this.activity.records.addAll(this.activity.businessDetail.getProjectList().getRecordList());
      this.activity.adapter.notifyDataSetChanged();
      this.activity.businessInfo = new Businessinfo();
      this.activity.businessInfo.businessName = response.optString("businessName");
      this.activity.businessInfo.businessId = response.optString("businessId");
      // queue falls back to an empty string when the key is absent, so it is never null.
      if (response.has("queue"))
        this.activity.businessInfo.queue = response.optString("queue");
      else
        this.activity.businessInfo.queue = "";
      this.activity.businessList.add(this.activity.businessInfo);
    }
    catch (Exception e)
    {
      Log.i("main...", "...BusinessInfoActivity商家服务预约错误信息......:" + e.getMessage());
    }
    // optString gives an empty string for a missing key, so scoreText then shows only the suffix.
    // optDouble gives NaN, so a missing lon or lat stores NaN.
    this.activity.score = response.optString("score");
    this.activity.phone = response.optString("mobileNo");
    this.activity.businessNameText.setText(response.optString("businessName"));
    this.activity.titleText.setText(response.optString("businessName"));
    this.activity.addressText.setText(response.optString("address"));
    this.activity.scoreText.setText(this.activity.score + "分");
    this.activity.summary = response.optString("summary");
    this.activity.summaryText.setText(response.optString("summary"));
    this.activity.destLongitude = response.optDouble("lon");
    this.activity.destLatitude = response.optDouble("lat");
    // A missing or non-numeric score leaves the rating unchanged; "4.5" gives four and a half
    // stars.
    float score = (float) response.optDouble("score", this.activity.ratingBar.getRating());
    if (this.activity.ratingBar.getNumStars() != 5)
      this.activity.ratingBar.setNumStars(5);
    if (this.activity.ratingBar.getRating() != score)
      this.activity.ratingBar.setRating(score);
  }
}
