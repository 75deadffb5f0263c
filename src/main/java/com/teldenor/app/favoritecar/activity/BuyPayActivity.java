/*
 * Runs the purchase-and-pay screen for one project. onCreate reads the business, project, price
 * and image from the intent, builds the views, registers a broadcast receiver for payment results,
 * and asks the server for the user's saved address and for leaflets. The pay button needs a
 * contact name; submitOrder then posts the order, and its reply goes to orderListener. requestPay,
 * startWxPay and startAliPay carry the later steps using orderNo, payParams, sign and wxApi, which
 * must be filled before those steps run. paymentType is "2" for the ali row and "1" for the WeChat
 * row, following whichever row was tapped last.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.ShippingAddressActivity;
import com.teldenor.app.favoritecar.WeChatShareHelper;
import com.teldenor.app.favoritecar.bean.AddressInfo;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyPayActivity extends BaseActivity implements View.OnClickListener {
	private String businessName;
	private String projectName = "";

	String specialPrice = "";
	private String projectId = "";
	private String projectType = "";
	private String businessId;

	private String imageUrl;
	private ImageLoader imageLoader;
	TextView priceText;
	TextView editNumText;

	RelativeLayout addressInfoLayout;
	LinearLayout addAddressLayout;
	TextView addressNameText;
	TextView addressPhoneText;
	TextView addressDetailText;
	TextView addressHintText;

	/**
	 * Fixed at "1" here, and sent with both the order and the pay request.
	 */
	private String orderType = "1";
	String orderNo;
	private String appId;
	private PayResultReceiver receiver;
	/**
	 * Starts as "2" to match selectAli, which initViews calls. onClick switches it to "1" or back
	 * to "2" together with the pay-row icons.
	 */
	String paymentType = "2";

	String payParams;
	String sign;
	String shareUrl;
	String paymentNote;
	View mainView;

	private ImageView wechatIcon;
	private ImageView aliIcon;
	private ImageButton subButton;
	private ImageButton addButton;

	AddressInfo selectedAddress = new AddressInfo();
	IWXAPI wxApi;
	String wxAppId;

	/**
	 * Reacts to the two actions registered in initViews. On the payment action, errCode "0" opens
	 * the WeChat share dialog with shareUrl, "1" closes the screen, and any other code is ignored.
	 * The share action always closes the screen. errCode is read without a null check, so the
	 * payment broadcast must carry it.
	 */
	public class PayResultReceiver extends BroadcastReceiver {
		final BuyPayActivity activity = BuyPayActivity.this;
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.teldenor.app.FavoriteCar")) {
				Bundle bundle = intent.getExtras();
				String errCode = bundle.getString("errCode");
				if (errCode.equals("0")) {
					new WeChatShareHelper(BuyPayActivity.this, mainView, "付款成功!快分享给小伙伴吧", "安途车服", "有了这东东，爱车故障、碰撞拖车、车门没关都能手机报警。", shareUrl)
							.showShareDialog(new BuyPayCancelListener(this));
				} else if (errCode.equals("1")) {
					BuyPayActivity.this.finish();
				}
			} else if (intent.getAction().equals("com.teldenor.app.FavoriteCar.Share")) {
				BuyPayActivity.this.finish();
			}
		}
	}

	BaseActivity.JsonCallback leafletListener = new BuyPayCallback(this);
	/**
	 * Fills selectedAddress and swaps the add-address prompt for the address card only when code
	 * is 0 and data carries a non-empty name. Otherwise the views are left untouched, and the pay
	 * button keeps refusing while the name is empty.
	 */
	BaseActivity.JsonCallback addressListener = new BaseActivity.JsonCallback() {
		@Override
		public void onResult(JSONObject jsonObject) {
			if (jsonObject.optInt("code", -1) == 0) {
				JSONObject data = jsonObject.optJSONObject("data");
				if (data != null && !data.optString("name", "").equals("")) {
					selectedAddress.setName(data.optString("name", ""));
					selectedAddress.setPhone(data.optString("phone", ""));
					selectedAddress.setQuyu(data.optString("quyu", ""));
					selectedAddress.setAddress(data.optString("address", ""));
					selectedAddress.setIsDefault(data.optString("isDefault", ""));
					addAddressLayout.setVisibility(View.GONE);
					addressHintText.setVisibility(View.VISIBLE);
					addressInfoLayout.setVisibility(View.VISIBLE);
					addressNameText.setText(selectedAddress.getName());
					addressPhoneText.setText(selectedAddress.getPhone());
					addressDetailText.setText(selectedAddress.getQuyu() + selectedAddress.getAddress());
				}
			}
		}
	};
	BaseActivity.JsonCallback orderListener = new OrderCallback(this);
	BaseActivity.JsonCallback payListener = new PayCallback(this);

	/**
	 * Copies the server's lowercase keys (appid, package, partnerid, prepayid, noncestr, sign,
	 * timestamp) into a PayReq, using "" for any missing key. The request is then handed to wxApi,
	 * which must already be set.
	 */
	void startWxPay(JSONObject param) {
		PayReq request = new PayReq();
		request.appId = param.optString("appid", "");
		request.packageValue = param.optString("package", "");
		request.partnerId = param.optString("partnerid", "");
		request.prepayId = param.optString("prepayid", "");
		request.nonceStr = param.optString("noncestr", "");
		request.sign = param.optString("sign", "");
		request.timeStamp = param.optString("timestamp", "");
		Log.d("main...", "...微信支付:" + request.toString());
		wxApi.sendReq(request);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new BuyPayResultHandler(this);

	/**
	 * Encodes sign as UTF-8 URL text and overwrites the field with it. It then appends the sign
	 * and the RSA sign type to payParams and runs BuyPayRunnable on a new thread. For example,
	 * payParams a="1" with sign x+y gives a="1"&sign="x%2By"&sign_type="RSA". A null sign skips
	 * encoding and ends up as the text null.
	 */
	final void startAliPay() {
		try {
			if (null != this.sign) {
				this.sign = URLEncoder.encode(this.sign, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = this.payParams + "&sign=" + '"' + this.sign + '"' + "&" + this.buildSignType();

		Log.d("main...", "payInfo====" + payInfo);
		Runnable payRunnable = new BuyPayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Asks for the user's address by appId; addressListener decides whether anything is shown.
	 */
	private void requestAddress() {
		Map<String, Object> param = new HashMap<>();
		param.put("appId", appId);
		JSONObject jsonParam = new JSONObject(param);
		PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "user/getcustomeraddress.action", jsonParam.toString(),
				createListener(addressListener), createErrorListener(), this);
		jsonRequest.enableCancelListener();
		RequestManager.addRequest(jsonRequest, this);
	}

	private String buildSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Posts projectType and appId; BuyPayCallback handles the reply through leafletListener.
	 */
	private void requestLeaflets() {
		Map<String, Object> param = new HashMap<>();
		param.put("projectType", projectType);
		param.put("appId", appId);
		JSONObject jsonParam = new JSONObject(param);
		PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "appconf/getleaflets.action", jsonParam.toString(),
				createListener(leafletListener), createErrorListener(), this);
		jsonRequest.enableCancelListener();
		RequestManager.addRequest(jsonRequest, this);
	}

	/**
	 * Wires clicks, preselects the ali row to match the default paymentType, shows the store,
	 * project, image and price, and registers PayResultReceiver. It runs once, from onCreate, so
	 * onDestroy has exactly one registration to undo.
	 */
	private void initViews() {
		mainView = findViewById(R.id.main_view_buypay);
		findViewById(R.id.return_button).setOnClickListener(this);
		findViewById(R.id.pay_way_ali).setOnClickListener(this);
		findViewById(R.id.pay_way_wechat).setOnClickListener(this);
		findViewById(R.id.pay_button).setOnClickListener(this);
		aliIcon = (ImageView) findViewById(R.id.pay_ali);
		wechatIcon = (ImageView) findViewById(R.id.pay_wechat);
		selectAli();

		TextView businessNameText = (TextView) findViewById(R.id.pay_business);// 店名
		businessNameText.setText(businessName);

		TextView projectNameText = (TextView) findViewById(R.id.wupin_name);// 商品名
		projectNameText.setText(projectName);
		ImageView imageView = (ImageView) findViewById(R.id.image_url);
		// With no image URL, the stub drawable is shown instead of loading anything.
		if (TextUtils.isEmpty(imageUrl) == false) {
			// 设置图片
			imageLoader = Applications.getInstance().getImageLoader();
			imageLoader.displayImage(imageUrl, imageView);
		} else
			imageView.setImageResource(R.drawable.icon_stub);
		TextView unitPriceText = (TextView) findViewById(R.id.wupin_price);
		unitPriceText.setText("\uffe5" + specialPrice);
		priceText = (TextView) findViewById(R.id.wupin_sj_price);
		// submitOrder sends whatever text this view holds as the price, so anything that rewrites
		// it changes the submitted amount.
		priceText.setText(specialPrice);

		subButton = (ImageButton) findViewById(R.id.btn_sub);// 点击减数量
		addButton = (ImageButton) findViewById(R.id.btn_add);// 点击加数量
		editNumText = (TextView) findViewById(R.id.edit_num);
		addressHintText = (TextView) findViewById(R.id.address_text);
		subButton.setOnClickListener(new QuantityMinusListener(this));
		addButton.setOnClickListener(new QuantityPlusListener(this));

		addressInfoLayout = (RelativeLayout) findViewById(R.id.address_info);
		addressInfoLayout.setOnClickListener(this);
		addressNameText = (TextView) findViewById(R.id.address_name);
		addressPhoneText = (TextView) findViewById(R.id.address_phone);
		addressDetailText = (TextView) findViewById(R.id.address_addr);
		addAddressLayout = (LinearLayout) findViewById(R.id.add_address);
		addAddressLayout.setOnClickListener(this);

		receiver = new PayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldenor.app.FavoriteCar");
		filter.addAction("com.teldenor.app.FavoriteCar.Share");
		registerReceiver(receiver, filter);
	}

	/**
	 * Any RESULT_OK reply is treated as a chosen address, whatever the requestCode, so data must
	 * then be non-null. The picked address gets an empty id and its default flag from "def". It
	 * replaces the card contents the same way addressListener does.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			String phone = data.getStringExtra("phone");
			String quyu = data.getStringExtra("quyu");
			String address = data.getStringExtra("address");
			String isDefault = data.getStringExtra("def");
			selectedAddress.setId("");
			selectedAddress.setIsDefault(isDefault);
			selectedAddress.setName(name);
			selectedAddress.setPhone(phone);
			selectedAddress.setQuyu(quyu);
			selectedAddress.setAddress(address);
			addAddressLayout.setVisibility(View.GONE);
			addressHintText.setVisibility(View.VISIBLE);
			addressInfoLayout.setVisibility(View.VISIBLE);
			addressNameText.setText(name);
			addressPhoneText.setText(phone);
			addressDetailText.setText(quyu + address);
		}
	}

	private void selectWechat() {
		aliIcon.setVisibility(View.GONE);
		wechatIcon.setVisibility(View.VISIBLE);
	}

	private void selectAli() {
		aliIcon.setVisibility(View.VISIBLE);
		wechatIcon.setVisibility(View.GONE);
	}

	/**
	 * Sends the order with the price taken from the displayed total text and the delivery fields
	 * from selectedAddress; the reply goes to orderListener. Callers must first make sure a
	 * contact name is present, which onClick checks.
	 */
	private void submitOrder() {
		Map<String, Object> param = new HashMap<>();
		param.put("appId", appId);
		param.put("businessId", businessId);
		param.put("projectId", projectId);
		param.put("paymentType", paymentType);
		param.put("price", priceText.getText().toString());
		param.put("orderType", orderType);
		param.put("deliveryAddress", selectedAddress.getQuyu());
		param.put("deliveryHouseNo", selectedAddress.getAddress());
		param.put("contact", selectedAddress.getName());
		param.put("contactMobileNo", selectedAddress.getPhone());

		JSONObject jsonParam = new JSONObject(param);
		PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "pay/addOrder.action", jsonParam.toString(),
				createListener(orderListener), createErrorListener(), this);
		jsonRequest.enableCancelListener();
		RequestManager.addRequest(jsonRequest, this);
		Log.d("main...", "...提交订单参数:" + jsonParam.toString());
	}

	/**
	 * Sends orderNo as is, so it must be set before this is called; the reply goes to payListener.
	 */
	public void requestPay() {
		Map<String, Object> param = new HashMap<>();
		param.put("appId", appId);
		param.put("orderNo", orderNo);
		param.put("paymentType", paymentType);
		param.put("orderType", orderType);
		JSONObject jsonParam = new JSONObject(param);
		PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "pay/payReq.action", jsonParam.toString(),
				createListener(payListener), createErrorListener(), this);
		jsonRequest.enableCancelListener();
		RequestManager.addRequest(jsonRequest, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			finish();
			break;
		case R.id.pay_way_wechat:
			selectWechat();
			this.paymentType = "1";
			break;
		case R.id.pay_way_ali:
			selectAli();
			this.paymentType = "2";
			break;
		case R.id.pay_button:
			// Blocks the order until addressListener or onActivityResult has set an address with a
			// non-empty contact name.
			if (TextUtils.isEmpty(selectedAddress.getName())) {
				ListViewUtils.showToast(BuyPayActivity.this, "请添加收货人的详细地址", 1500);
				return;
			}
			submitOrder();
			break;
		case R.id.add_address:
		// Both the prompt and the card open the address picker with request code 1, and the pick
		// comes back through onActivityResult.
		case R.id.address_info:
			Intent intent = new Intent();
			intent.setClass(this, ShippingAddressActivity.class);
			intent.putExtra("maintab4", false);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_pay);
		appId = new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);
		// getExtras() is used without a null check, so the screen must be started with extras. The
		// image URL is read under the key "imagerUrl". initViews must run before requestAddress,
		// whose callback writes into the views that initViews finds.
		Bundle bundle = getIntent().getExtras();
		businessName = bundle.getString("businessName");
		projectName = bundle.getString("projectName");
		specialPrice = getIntent().getStringExtra("specialPrice");
		projectId = bundle.getString("projectId");
		projectType = getIntent().getStringExtra("projectType");
		businessId = getIntent().getStringExtra("businessId");
		imageUrl = getIntent().getStringExtra("imagerUrl");
		initViews();
		requestAddress();
		requestLeaflets();
	}

	/**
	 * Unregisters the receiver added in initViews; the null check covers a destroy that happens
	 * before initViews ran.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

}
