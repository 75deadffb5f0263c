/*
 * Phone-number login screen. The user requests an SMS code, then binds the phone with that code,
 * an optional recommend number, the serial and the current city's coordinates.
 * SmsCodeResponseHandler, LoginResponseHandler and EmptyLoginResponseHandler receive the replies.
 * jumpToTarget opens the activity named in the "Activity" extra and always finishes this screen.
 * The static redirectToLoginIfNeeded builds the intent that onCreate reads. The last phone number
 * is saved to the session on pause and restored on resume.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ProtocolTextActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.VocherListInfo;
import com.teldenor.app.favoritecar.model.CityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 描述:登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate from the application session; onActivityResult checks its login state.
	 */
	AppSession accountManager;
	/**
	 * 转向的Activity
	 */
	String activityName;
	private boolean canAnonymous = false;
	/*
	 * 绑定请求时提交的序列号
	 */
	String serial;

	EditText phoneEdit;
	Button getCodeButton;
	Timer timer;
	String lastPhone, lastAppId, lastToken, lastMobile;
	/**
	 * Loaded in initViews; bindAccount reads its latitude and longitude, so it must be non-null by
	 * then.
	 */
	private CityInfo cityInfo;

	List<VocherListInfo> voucherList = new ArrayList<VocherListInfo>();

	/**
	 * 获取验证码请求回调
	 */
	JsonCallback getCodeCallback = new SmsCodeResponseHandler(this);

	/**
	 * 绑定请求回调
	 */
	JsonCallback bindCallback = new LoginResponseHandler(this);

	/**
	 * 接收从下级Activity返回的消息
	 */
	private Handler handler = new LoginHandler(this);
	private EditText recommendEdit;
	private EditText codeEdit;

	/**
	 * 优惠券列表请求回调
	 */
	JsonCallback voucherCallback = new EmptyLoginResponseHandler(this);

	/**
	 * 跳转到相应的Activity
	 * 
	 * para activity 当前的Activity
	 * 
	 * para cls 下一个Activity的类对象
	 */
	private void startTargetActivity(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);// （当前的Activity，下一个Activity）
		startActivity(intent);
	}

	/**
	 * 判断用户有没有登录，如果没有登录，跳转到Login页面
	 */
	public static boolean redirectToLoginIfNeeded(Context ctx,
			Class<? extends Activity> afterActivity) {
		AppSession session = Applications.getInstance().getSession();
		// Only login state 1 counts as logged in; any other value sends the user here.
		boolean notLoggedIn = session.getLoginState() != 1;
		if (notLoggedIn) { // 当前的用户没有登录//若是已经登录则正常运行
			Intent intent = new Intent(ctx, LoginActivity.class);
			Bundle data = new Bundle();
			// The class name is stored with getName so jumpToTarget can load it with
			// Class.forName; a null afterActivity gives "", which means no redirect after login.
			data.putString("Activity", afterActivity == null ? "" : afterActivity.getName());
			data.putBoolean("CanAnonymous", true);
			intent.putExtras(data);
			// A receiver's context is not an Activity and needs a new task.
			if (!(ctx instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(intent);
			// Returns true when the login screen was started and false when already logged in.
			return true;
		}
		return false;
	}
	
	/**
	 * 请求优惠劵
	 */
	private Listener<String> createVoucherListener(final JsonCallback callback) {
        return new VoucherListResponseListener(this);
    }

	/**
	 * 把上次保存的电话号码显示在phoneEdit上
	 */
	private void fillSavedPhone() {
		Applications app = (Applications) this.getApplication();
		// phoneStr must be non-null for setSelection; the cursor goes after the last character,
		// for example position 11 for an 11-digit number.
		String phoneStr = app.getSession().getLastPhone();
		phoneEdit.setText(phoneStr);
		phoneEdit.setSelection(phoneStr.length());
	}

	/**
	 * 请求发送验证码
	 */
	private void requestVerificationCode() {
		String phone = phoneEdit.getText().toString( );
		// Checks emptiness first, then format; either failure shows a toast and sends no request.
		if (TextUtils.isEmpty(phone)) {
			ListViewUtils.showToast(LoginActivity.this, getString(R.string.hint_input_phone_is_null), Toast.LENGTH_SHORT);
			return;
		} else if (!ListViewUtils.isPhoneNumber(phone)) {
			ListViewUtils.showToast(LoginActivity.this, getString(R.string.hint_input_phone_is_error), Toast.LENGTH_SHORT);
			return;
		}
		//发送验证码是联网操作,发送请求验证码
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobileNo", phone);
		// codeType "bind" marks the code for the bind request below.
		params.put("codeType", "bind");
		JSONObject jsonObject = new JSONObject(params);
		Log.d("main...........", "验证码...." + jsonObject.toString());
		RequestManager.addRequest(new PostJsonRequest(Method.POST,
				ApiConfig.baseUrl + "user/getMsgCode.action",
				jsonObject.toString(), createResponseListener(getCodeCallback), createErrorListener(), this), this);
	}

	/**
	 * 绑定车主和车辆的请求
	 */
	private void bindAccount() {
		String phone = phoneEdit.getText().toString();
		String verifCode = codeEdit.getText().toString();
		String recommendNo = recommendEdit.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			ListViewUtils.showToast(LoginActivity.this, getString(R.string.hint_input_phone_is_null), Toast.LENGTH_SHORT);
			return;
		} else if (!ListViewUtils.isPhoneNumber(phone)) {
			ListViewUtils.showToast(LoginActivity.this, getString(R.string.hint_input_phone_is_error), Toast.LENGTH_SHORT);
			return;
		} else if (TextUtils.isEmpty(verifCode)) {
			Toast.makeText(this, "请先获取验证码", Toast.LENGTH_LONG).show();
			return;
		} else if (!TextUtils.isEmpty(recommendNo) && recommendNo.length() < 6) {
			Toast.makeText(this, "请输入6位推荐号", Toast.LENGTH_LONG).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobileNo", phone);
		params.put("msgCode", verifCode);
		params.put("serial", serial);
		params.put("giCode", recommendNo);
		// Concatenation with "" sends the coordinates as strings.
		params.put("lat", "" + cityInfo.getLatitude());
		params.put("lon", "" + cityInfo.getLongitude());
		JSONObject jsonObject = new JSONObject(params);
		RequestManager.addRequest(new PostJsonRequest(Method.POST,
				ApiConfig.baseUrl + "user/bind.action",
				jsonObject.toString(), createResponseListener(bindCallback), createErrorListener(), this), this);
	}

	/**
	 * 说明:转到指定Activity处理逻辑
	 */
	final void jumpToTarget() {
		// A class name that cannot be loaded only prints a stack trace, and the screen still
		// finishes.
		if (!TextUtils.isEmpty(activityName)) {
			try {
				Class<?> targetClass = Class.forName(activityName);// 转到指定Activity处理逻辑
				startTargetActivity(this, targetClass);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * 获取优惠劵
	 */
	public void requestVoucherList() {
		PreferenceStore psStore = new PreferenceStore(
				Applications.getInstance(), "user");
		// appId comes from the "user" preferences, the same store read in other requests.
		String appId = psStore.get("appId", String.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		JSONObject jsonObject = new JSONObject(params);
		
		RequestManager.addRequest(new PostJsonRequest(Method.POST,
				ApiConfig.baseUrl + "voucher/showdata.action",
				jsonObject.toString(), createVoucherListener(voucherCallback), createErrorListener(), null),
				this);
	}

	/**
	 * 接收从下级页面返回的消息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK and a logged-in session sends message 1 to
		// LoginHandler.
		if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)
				&& (accountManager.getLoginState() == 1)) {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 点击事件处理逻辑
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		String title = null;
		// The code and login buttons act at once; only the two protocol buttons set an intent, and
		// other ids do nothing.
		switch (v.getId()) {
		case R.id.get_verification_code:
			requestVerificationCode();
			break;
		case R.id.login_button:
			bindAccount();
			break;
		case R.id.user_protocol_button:
			title = "用户协议";
			intent = new Intent(LoginActivity.this, ProtocolTextActivity.class);
			// ProtocolTextActivity receives the asset page in "path" and, below, the heading in
			// "title".
			intent.putExtra("path", "file:///android_asset/agreement/user_agreement.html");
			break;
		case R.id.text2:
			title = "隐私政策";
			intent = new Intent(LoginActivity.this, ProtocolTextActivity.class);
			intent.putExtra("path", "file:///android_asset/agreement/p1.html");
			break;
		}
		if (intent != null) {
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}

	/**
	 * 页面创建定回调方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The session is taken before initViews, so onActivityResult can check it later.
		accountManager = Applications.getInstance().getSession();// 单例模式获得单一对象
		Bundle data = getIntent().getExtras();
		// Without extras, activityName stays null and canAnonymous stays false.
		if (data != null) {
			activityName = data.getString("Activity");
			canAnonymous = data.getBoolean("CanAnonymous");
		}
		initViews();
	}

	/**
	 * 页面销毁时回调方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen at once, without a target jump.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 页面创建暂停被调用的方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Applications app = (Applications) this.getApplication();
		// Saved here and restored in onResume by fillSavedPhone, so the typed number survives
		// leaving the screen.
		app.getSession().setLastPhone(phoneEdit.getText().toString());
	}

	/**
	 * 重新被创建调用的方法
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 页面恢复时显示上次保存的电话号码
	 */
	@Override
	protected void onResume() {
		super.onResume();
		fillSavedPhone();
	}

	/**
	 * 开始被创建的方法
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 停止被销毁的方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		findViewById(R.id.login_button).setOnClickListener(this);

		findViewById(R.id.get_verification_code);
		findViewById(R.id.user_protocol_button).setOnClickListener(this);
		findViewById(R.id.text2).setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.get_verification_code);
		getCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.login_phone_num);
		codeEdit = (EditText) findViewById(R.id.login_password);
		recommendEdit = (EditText) findViewById(R.id.login_zhuangchuanghao);

		// Current city settings under "SettingCurrentCity", cast to CityInfo; bindAccount reads
		// its coordinates.
		cityInfo = (CityInfo) Applications.getInstance().getModelRegistry()
				.getSettings("SettingCurrentCity");
	}
}
