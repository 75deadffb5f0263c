/*
 * Builds the account tab: onCreateView inflates the layout, binds views and click listeners, then
 * refreshLoginState decides between a logged-out header and a logged-in one backed by a
 * personal-data POST. When the user is logged out, pendingReload is set, so a later onResume that
 * finds a non-empty appId and login state 1 reloads once and also fetches the app notice. onResume
 * handles a pending logout by stopping push, clearing the appId and stored token and resetting the
 * header and counters. Clicks are delegated to MainTab4ClickListener and small listener classes
 * that call back into this fragment.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ImageDialog;
import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.app.favoritecar.bean.NoticeListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainTab4 extends Fragment {

	/**
	 * Set in onCreateView; refreshLoginState and onResume use it and the bound views without a
	 * null check, so they rely on the view already being created.
	 */
	View rootView;

	/**
	 * Static, so it is shared with any code that sets it false; the next onResume resets it to
	 * true and hides the reminder view.
	 */
	public static boolean msgRemindDismissed = true;
	TextView customPhoneText;
	TextView troublePhoneText;
	TextView safestPhoneText;
	TextView zhongchuangmaNumText;
	TextView historyTotalText;
	ImageView avatarImage;
	TextView userNameText;
	TextView bookCountText;
	TextView cardCountText;
	RelativeLayout msgRemindView;
	TextView msgRemindText;
	/**
	 * Copied from Applications on create and on each resume, sent by fetchPersonalData and blanked
	 * on logout.
	 */
	String appId;

	/**
	 * Raised while logged out or after a logout; onResume clears it when it reloads, so the reload
	 * happens once per login.
	 */
	public boolean pendingReload = false;

	List<NoticeListInfo> noticeList = new ArrayList<>();
	BaseActivity.JsonCallback profileCallback = new UserInfoResponseListener(this);

	/**
	 * Request code 0 routes the result to onActivityResult, which re-runs refreshLoginState; the
	 * "type" extra marks this tab as the caller.
	 */
	void launchForResult(Activity ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		intent.putExtra("type", "MainTab4");
		startActivityForResult(intent, 0);
	}

	private View.OnClickListener clickListener = new MainTab4ClickListener(this);

	/**
	 * Starts the screen only when the login check returns false; a true result leaves navigation
	 * to the login flow.
	 */
	void startActivityIfLoggedIn(Class cls) {
		if ( !LoginActivity.redirectToLoginIfNeeded(getActivity(), null) ){
			startActivityDirect(getActivity(), cls);
		}
	}

	/**
	 * An empty number shows a retry toast only when the login check does not redirect; a real
	 * number first goes through a confirm dialog whose positive button dials it.
	 */
	void callPhone(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			if ( !LoginActivity.redirectToLoginIfNeeded(getActivity(), MainActivity.class) ) {
				ListViewUtils.showToast(getActivity(), "号码获取失败,请稍后重试", Toast.LENGTH_SHORT);
				return ;
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
					.setTitle("温馨提示");
			builder.setMessage("请确认是否拨打：" + phoneNumber);
			builder.setPositiveButton("确定", new MainTab4DialCallListener(this,phoneNumber));
			builder.setNegativeButton("取消",new MainTab4NoOpDialogListener(this));
			builder.show();
		}
	}
	/**
	 * Shows an image dialog whose button dismisses it and whose image click opens linkUrl through
	 * BannerOpenListener.
	 */
	void showPromptDialog(String imgUrl,String linkUrl) {
		ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
		builder.setImageUrl(imgUrl);
		builder.setPositiveButton(new MainTab4NoticeDismissListener(this));
		builder.setImageClickListener(new BannerOpenListener(this,linkUrl));
		builder.create().show();
	}
	private Response.Listener<String> createNoticeResponseListener(BaseActivity.JsonCallback callback){
		return new NoticeResponseListener(this);
	}

	/**
	 * Reads appId from the "user" preference store at call time rather than from the field, then
	 * posts it to the notice endpoint.
	 */
	private void fetchAppNotice(){
		String appId = new PreferenceStore(Applications.getInstance() , "user").get("appId", String.class);
		Map<String,String> map = new HashMap<String,String>();
		map.put("appId", appId);
		final JSONObject json = new JSONObject(map);
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST,ApiConfig.baseUrl+
				"appconf/getappnotice.action", json.toString(),
				createNoticeResponseListener(profileCallback),createErrorListener(),
				null);
		// The request is tagged with this fragment when it is queued.
		RequestManager.addRequest(request,this);
	}
	final void startActivityDirect(Activity ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		startActivity(intent);
	}
	/**
	 * Returns early if the layout is not inflated; the same listener serves every clickable row,
	 * so it must tell the rows apart by view id.
	 */
	private void bindViews() {
		if ( rootView == null ) {
			return;
		}
		rootView.findViewById(R.id.btn_lishi).setOnClickListener(clickListener);
		rootView.findViewById(R.id.me_account_entry).setOnClickListener(clickListener);
		rootView.findViewById(R.id.consumption_record_rl).setOnClickListener(clickListener);
		rootView.findViewById(R.id.call_safest).setOnClickListener(clickListener);
		rootView.findViewById(R.id.call_trouble).setOnClickListener(clickListener);
		rootView.findViewById(R.id.call_custom_service).setOnClickListener(clickListener);
		rootView.findViewById(R.id.wash_card_ll).setOnClickListener(clickListener);
		rootView.findViewById(R.id.buy_addr).setOnClickListener(clickListener);
		rootView.findViewById(R.id.youhui_code).setOnClickListener(clickListener);
		rootView.findViewById(R.id.book_ll).setOnClickListener(clickListener);
		rootView.findViewById(R.id.switch_account_btn).setOnClickListener(clickListener);
		rootView.findViewById(R.id.ysxy).setOnClickListener(clickListener);
		rootView.findViewById(R.id.yhxy).setOnClickListener(clickListener);
		customPhoneText = (TextView)rootView.findViewById(R.id.call_custom_phone);
		troublePhoneText = (TextView)rootView.findViewById(R.id.call_trouble_phone);
		safestPhoneText = (TextView)rootView.findViewById(R.id.call_safest_phone);
		zhongchuangmaNumText = (TextView)rootView.findViewById(R.id.zcm_num);
		historyTotalText = (TextView)rootView.findViewById(R.id.lishi_total);
		avatarImage = (ImageView)rootView.findViewById(R.id.view);
		userNameText = (TextView)rootView.findViewById(R.id.user_name_tv);
		bookCountText = (TextView)rootView.findViewById(R.id.mybook_count_tv);
		cardCountText = (TextView)rootView.findViewById(R.id.mycard_count_tv);
		msgRemindView = (RelativeLayout)rootView.findViewById(R.id.msg_remind_view);
		msgRemindText = (TextView)rootView.findViewById(R.id.msg_remind);
		// The reminder starts hidden on every view creation.
		msgRemindView.setVisibility(View.GONE);
		TextView versionTV = (TextView)rootView.findViewById(R.id.about_version);
		String currentVersion = "知心爱车V" + Applications.getVersionName(getActivity());
		versionTV.setText(currentVersion);
	}

	/**
	 * Login state 1 means logged in; other states flag pendingReload so onResume can reload after
	 * login, and make the avatar and name open the login flow.
	 */
	private void refreshLoginState() {
		// 1：已登录
		if(Applications.getInstance().getSession().getLoginState() == 1) {
			fetchPersonalData();
		} else {
			pendingReload = true;
		}
		if (Applications.getInstance().getSession().getLoginState() != 1) {
			rootView.findViewById(R.id.me_zhongchuangma).setVisibility(View.GONE);
			((TextView)rootView.findViewById(R.id.login_back)).setText("登录");
			userNameText.setText("请登录");
			avatarImage.setOnClickListener(new LoginEntryClickListener(this));
			userNameText.setOnClickListener(new LoginRedirectClickListener(this));
		} else {
			rootView.findViewById(R.id.me_zhongchuangma).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.login_back)).setText("切换帐号");
			PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
			String userName = store.get("mobile", String.class);
			// With no stored mobile the name label is hidden rather than left showing "请登录".
			if ( TextUtils.isEmpty(userName) ) {
				userNameText.setVisibility(View.GONE);
			} else {
				userNameText.setVisibility(View.VISIBLE);
				userNameText.setText(userName);
			}
		}
	}

	/**
	 * Posts the field appId; the response is handled by JsonResponseListener wrapping
	 * profileCallback, and failures by NetworkErrorListener.
	 */
	private void fetchPersonalData(){
		Map<String,String> map = new HashMap<String,String>();
		map.put("appId", appId);
		final JSONObject json = new JSONObject(map);
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST,ApiConfig.baseUrl+"appconf/getpersonaldata.action", json.toString(),
				createPersonalDataListener(profileCallback),createErrorListener(),null);
		RequestManager.addRequest(request,this);
	}

	protected Response.ErrorListener createErrorListener(){
		return new NetworkErrorListener(this) ;
	}

	protected Response.Listener<String> createPersonalDataListener(BaseActivity.JsonCallback callback) {
		return new JsonResponseListener(this,callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code used by launchForResult triggers a refresh; other results are
		// ignored here.
		if(requestCode == 0) {
			refreshLoginState();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.main_tab_4, container,
				false);
		appId = Applications.getAppId();
		this.bindViews();
		// Cleared before refreshLoginState, which raises it again if the user is still logged out.
		pendingReload = false;
		refreshLoginState();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refetches each time the tab is shown, whatever the login state.
		if ( !hidden ) {
			fetchPersonalData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!msgRemindDismissed){
			msgRemindDismissed =true;
			msgRemindView.setVisibility(View.GONE);
		}
		//退出登录刷新视图
		if (Applications.getInstance().getSession().isLogoutPending()) {
			// The flag is cleared first so this cleanup runs once per logout; the appId is blanked
			// both here and in Applications, then the header, counters and stored appId and token
			// are reset.
			Applications.getInstance().getSession().setLogoutPending(false);
			JPushInterface.stopPush(getActivity());
			appId = "";
			Applications.setAppId(appId);
			pendingReload = true;
			PreferenceStore store = new PreferenceStore(Applications.getInstance(),
					"user");
			store.put("tip_msg","");
			rootView.findViewById(R.id.me_zhongchuangma).setVisibility(View.GONE);
			((TextView)rootView.findViewById(R.id.login_back)).setText("登录");
			userNameText.setText("请登录");
			avatarImage.setOnClickListener(new MainTab4LoginClickListener(this));
			userNameText.setOnClickListener(new LoginCheckClickListener(this));

			historyTotalText.setText("0");
			bookCountText.setText("0");
			cardCountText.setText("0");
			store.put("appId","");
			store.put("token","");
		}
		// Re-read after any logout cleanup above, so an empty appId blocks the reload below.
		appId = Applications.getAppId();
		// All three must hold: an appId, login state 1 and a pending reload; a logout just above
		// makes the appId empty, so it never reloads in the same pass.
		if(!TextUtils.isEmpty(appId) && Applications.getInstance().getSession().getLoginState() == 1 && pendingReload){
			pendingReload = false;
			refreshLoginState();
			fetchAppNotice();
		}
	}

}
