/*
 * Applies a lottery reply to PrizeActivity: it copies the message, code, level and remaining count
 * into the activity's fields and shows the remaining count.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class PrizeResultListener implements BaseActivity.JsonCallback {
	
	final PrizeActivity activity;

	PrizeResultListener(PrizeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(final JSONObject result) {
		Log.d("main...", "...抽奖返回结果......:" + result.toString());

		// Missing keys become empty strings instead of throwing, because optString supplies the
		// default.
		activity.winMessage = result.optString("lotteryMsg", "");
		activity.winDetail = result.optString("lotteryCode", "");
		activity.resultCode = result.optString("lotteryLevel", "");
		activity.remainingTimes = result.optString("lotteryNum", "");
		Log.d("main............", "lotteryNum==" + activity.remainingTimes);
		// An absent or empty lotteryNum is shown as 0, giving the text "你有0次机会".
		if (TextUtils.isEmpty(activity.remainingTimes)) {
			activity.remainingTimes = "0";
		}
		activity.timesText.setText("你有" + activity.remainingTimes + "次机会");
		
	}

}
