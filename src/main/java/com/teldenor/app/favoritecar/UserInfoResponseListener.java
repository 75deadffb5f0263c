/*
 * Fills the tab's user summary from a JSON result: booking and voucher counts, card balance, code
 * row, new-voucher badge and three hotline numbers. Empty values fall back to "0" or hide the
 * related view.
 */
package com.teldenor.app.favoritecar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseListener implements BaseActivity.JsonCallback {
	
	final MainTab4 tab;

	UserInfoResponseListener(MainTab4 tab) {
		this.tab = tab;
	}
	@Override
	public void onResult(JSONObject data) {
		if (data == null) {
			return;
		}

		try {
			// optString gives "" for absent keys, so the empty checks below cover both missing and
			// empty values. The balance key is spelled "cstCardbalance".
			String voucherCount = data.optString("voucherCount");
			String appointmentCount = data.optString("appointmentCount");
			String giCode = data.optString("giCode");
			String cstCardBalance = data.optString("cstCardbalance");
			int newVoucherCount = 0;
			// has() guards getInt, but a present non-numeric value throws and skips every update
			// that follows.
			if (data.has("newVoucherCount")) {
				newVoucherCount = data.getInt("newVoucherCount");
			}

			if (TextUtils.isEmpty(appointmentCount)) {
				tab.bookCountText.setText("0");
			} else {
				tab.bookCountText.setText(appointmentCount);
			}

			if (TextUtils.isEmpty(voucherCount)) {
				tab.cardCountText.setText("0");
			} else {
				tab.cardCountText.setText(voucherCount);
			}
			
			// The balance also shows "0" while the name label reads "请登录", whatever the server
			// sent.
			if (TextUtils.isEmpty(cstCardBalance) || tab.userNameText.getText().equals("请登录")) {
				tab.historyTotalText.setText("0");
			} else {
				tab.historyTotalText.setText(cstCardBalance);
			}

			// The literal text "null" counts as no code and hides the row.
			if (!TextUtils.isEmpty(giCode) && !"null".equals(giCode)) {
				tab.rootView.findViewById(R.id.me_zhongchuangma).setVisibility(View.VISIBLE);
				tab.zhongchuangmaNumText.setText(giCode);
			} else {
				tab.rootView.findViewById(R.id.me_zhongchuangma).setVisibility(View.GONE);
			}
			if (newVoucherCount == 0) {
				tab.msgRemindView.setVisibility(View.GONE);
			} else {
				// The static msgRemindDismissed flag is set to true whenever a nonzero count is
				// shown, and nothing here resets it.
				MainTab4.msgRemindDismissed = true;
				tab.msgRemindView.setVisibility(View.VISIBLE);
				tab.msgRemindText.setText("+" + newVoucherCount);
			}

			// Hotline entries are matched by exact name, and unknown names are skipped. A missing
			// hotlineList throws, after all the fields above have been set.
			JSONArray array = data.getJSONArray("hotlineList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String label = obj.optString("hotlineName");
				String value = obj.optString("mobileNo");
				TextView phoneText = null;
				if ("客服1".equals(label)) {
					phoneText = tab.safestPhoneText;
				} else if ("客服2".equals(label)) {
					phoneText = tab.troublePhoneText;
				} else if ("客服3".equals(label)) {
					phoneText = tab.customPhoneText;
				} else {
					continue;
				}
				phoneText.setText(value);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
};
