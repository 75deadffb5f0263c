package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class PrizeResultListener implements BaseActivity.JsonCallback {
	
	final PrizeActivity holder;

	PrizeResultListener(PrizeActivity holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onResult(final JSONObject result) {
		// This log line runs before any null check, so a null result throws here.
		Log.d("main...", "...抽奖返回结果......:" + result.toString());

		// Missing keys become empty strings instead of null.
		holder.winMessage = result.optString("lotteryMsg", "");
		holder.winDetail = result.optString("lotteryCode", "");
		holder.resultCode = result.optString("lotteryLevel", "");
		holder.remainingTimes = result.optString("lotteryNum", "");
		Log.d("main............", "lotteryNum==" + holder.remainingTimes);
		// A missing or empty "lotteryNum" is shown as 0 chances.
		if (TextUtils.isEmpty(holder.remainingTimes)) {
			holder.remainingTimes = "0";
		}
		holder.timesText.setText("你有" + holder.remainingTimes + "次机会");
		
	}

}
