/*
 * Handles the lottery query response for PrizeActivity: unless msg reports no lottery, it copies
 * batch, count and ticket fields onto the activity and turns each recordList entry into a Prize
 * added to three parallel lists before showPrizes runs. It then sets the remaining-times text,
 * which falls back to 0.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills PrizeActivity from the lottery response and shows the prizes when there is an active
 * lottery.
 */
class PrizeDataCallback implements BaseActivity.JsonCallback {
    final PrizeActivity activity;

    PrizeDataCallback(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        Log.d("payPrice", "jsonObject " + jsonObject.toString());
        if (!jsonObject.optString("msg").equals("无抽奖活动")) {
            this.activity.hasNetwork = true;
            // optString with an empty default means missing keys give empty strings, not nulls.
            this.activity.batchNo = jsonObject.optString("batchNo", "");
            this.activity.remainingTimes = jsonObject.optString("lotteryNum", "");
            // kept for the buy-ticket screen
            this.activity.ticketBusinessId = jsonObject.optString("businessId", "");
            this.activity.ticketProjectId = jsonObject.optString("projectId", "");
            this.activity.ticketPayPrice = jsonObject.optString("payPrice", "");

            try {
                JSONArray recordJsonArray = jsonObject.getJSONObject("pageBean").getJSONArray("recordList");
                // Each entry is appended to prizes, prizeNames and prizeImages at the same
                // position; the lists are not cleared here, so each call adds after what is
                // already there.
                for (int i = 0; i < recordJsonArray.length(); i++) {
                    // selectedPrize is reused as a scratch object and ends on the last entry.
                    activity.selectedPrize = new PrizeActivity.Prize();
                    JSONObject obj = recordJsonArray.getJSONObject(i);
                    activity.selectedPrize.level = obj.getString("level");
                    activity.selectedPrize.androidImgUrl = obj.getString("androidImgUrl");
                    activity.selectedPrize.name = obj.getString("name");
                    this.activity.prizes.add(activity.selectedPrize);
                    this.activity.prizeNames.add(activity.selectedPrize.name);
                    this.activity.prizeImages.add(activity.selectedPrize.androidImgUrl);
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, keeping entries already added; showPrizes
                // still runs.
                e.printStackTrace();
            }
            activity.showPrizes();
        }
        // A missing lotteryNum gives an empty string, shown as 0 chances.
        this.activity.remainingTimes = TextUtils.isEmpty(this.activity.remainingTimes) ? "0" : this.activity.remainingTimes;
        if (jsonObject.optString("msg").equals("无抽奖活动")) {
            this.activity.timesText.setText("无抽奖活动");
        } else this.activity.timesText.setText("你有" + this.activity.remainingTimes + "次机会");
    }
}
