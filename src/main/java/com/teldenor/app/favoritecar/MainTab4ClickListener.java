/*
 * Handles clicks on the fourth tab's controls by switching on the view id. Most branches open
 * another screen, some of them only after a login check, while the phone branches pass the number
 * currently shown to tab.callPhone. The switch-account branch resets session, push and stored user
 * state, puts the tab's labels and counters back to logged-out defaults and then opens the login
 * screen.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.ProtocolTextActivity;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.activity.CarWashCardActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionRecordActivity;
import com.teldenor.app.favoritecar.activity.Convert_Code;
import com.teldenor.app.favoritecar.activity.LiShi_Introduce;
import com.teldenor.app.favoritecar.activity.LoginActivity;

class MainTab4ClickListener implements View.OnClickListener {
	final MainTab4 tab;

	MainTab4ClickListener(MainTab4 tab) {
		this.tab = tab;
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.switch_account_btn:
			// Order of the logout: stop push, clear the app id, flag the tab to reload, clear the
			// session and preferences, reset the visible fields, then open LoginActivity.
			JPushInterface.stopPush(tab.getActivity());
			tab.appId = "";
			Applications.setAppId(tab.appId);
			tab.pendingReload = true;
			Applications.getInstance().getSession().clear();
			PreferenceStore ps = new PreferenceStore(
					Applications.getInstance(), "user");
			ps.put("tip_msg", "");
			tab.rootView.findViewById(R.id.me_zhongchuangma).setVisibility(View.GONE);
			TextView loginText = (TextView) tab.rootView.findViewById(R.id.login_back);
			loginText.setText("登录");
			tab.userNameText.setText("请登录");
			tab.historyTotalText.setText("0");
			tab.bookCountText.setText("0");
			tab.cardCountText.setText("0");
			// After logout, tapping the avatar or the user name leads to login instead of their
			// logged-in actions.
			tab.avatarImage.setOnClickListener(new LoginClickListener(
					this));
			tab.userNameText
					.setOnClickListener(new SwitchAccountLoginClickListener(
							this));
			ps.put("appId", "");
			ps.put("token", "");
			tab.startActivityDirect(tab.getActivity(), LoginActivity.class);
			break;
		case R.id.buy_addr:
			// The address screen opens only when redirectToLoginIfNeeded returns false; the
			// "maintab4" extra tells that screen it was opened from this tab.
			if (!LoginActivity.redirectToLoginIfNeeded(tab.getActivity(),
					MainActivity.class)) {
				intent = new Intent(tab.getActivity(),
						ShippingAddressActivity.class);
				intent.putExtra("maintab4", true);
				tab.startActivity(intent);
			}
			break;
		case R.id.call_safest:// 拨打电话
			// Dials whatever number the tab's text view currently shows.
			tab.callPhone(tab.safestPhoneText.getText().toString());
			break;
		case R.id.call_trouble:// 拨打电话
			tab.callPhone(tab.troublePhoneText.getText().toString());
			break;
		case R.id.consumption_record_rl:// 消费记录
		{
			tab.startActivityIfLoggedIn(ConsumptionRecordActivity.class);
		}
			break;
		case R.id.call_custom_service:// 拨打客服电话
		{
			tab.callPhone(tab.customPhoneText.getText().toString());
		}
			break;
		case R.id.youhui_code:// 优惠码
		{
			tab.startActivityIfLoggedIn(Convert_Code.class);
			break;
		}
		case R.id.btn_lishi:
			tab.startActivityDirect(tab.getActivity(), LiShi_Introduce.class);
			break;
		case R.id.book_ll:// 我的预约
		{
			if (!LoginActivity.redirectToLoginIfNeeded(tab.getActivity(),
					BookActivity.class)) {
				// Unlike the other login-gated entries, bookings open through launchForResult so
				// the tab can receive a result.
				tab.launchForResult(tab.getActivity(), BookActivity.class);
			}
		}
			break;
		case R.id.wash_card_ll:// 我购买的洗车卡
		{
			tab.startActivityIfLoggedIn(CarWashCardActivity.class);
		}
			break;
		case R.id.yhxy:// 用户协议
		{
			// Both agreement entries open bundled HTML assets in the same viewer; they differ only
			// in the path and the title extras.
			intent = new Intent(tab.getActivity(), ProtocolTextActivity.class);
			intent.putExtra("path", "file:///android_asset/agreement/user_agreement.html");
			intent.putExtra("title", "用户协议");
			tab.startActivity(intent);
		}
			break;
		case R.id.ysxy:// 隐私条款
		{
			intent = new Intent(tab.getActivity(), ProtocolTextActivity.class);
			intent.putExtra("path", "file:///android_asset/agreement/p1.html");
			intent.putExtra("title", "隐私政策");
			tab.startActivity(intent);
		}
			break;
		default:
			break;
		}
	}
}
