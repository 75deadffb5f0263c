/*
 * Runs the checkout screen for a service, appointment or deal order: onCreate reads the order
 * details from the launching intent, fills the views, then asks the server for usable vouchers and
 * leaflets. The pay button posts the order to pay/addOrder.action, and requestPay posts
 * pay/payReq.action for an order number; their replies arrive in callback objects built with this
 * activity. startWxPay and startAliPay hand a signed request to the WeChat SDK or to a PayRunnable
 * thread. builderDialog opens the bank's web page in NetworkActivity. A broadcast receiver and
 * onActivityResult then show a share dialog or close the page.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.NetworkActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.WeChatShareHelper;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.CommonDialog;
import app.ui.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener,
        com.ccb.ccbnetpay.b.b_2.a_2 {

    // 自定义控件
    private View mainView;
    // 支付宝 微信 银联 色块
    private ImageView aliIcon, wechatIcon, bankIcon;
    /**
     * Used by startWxPay to send the payment request; it is not assigned anywhere in this class.
     */
    IWXAPI wxApi;
    private Button payButton;
    private RelativeLayout orderTimeLayout;
    private TextView businessNameView;
    private TextView serviceProjectView;
    TextView orderPriceView;
    TextView endPrizeView;
    private TextView orderTimeView;
    private TextView yuyueTextTipView;
    TextView editNumView;
    private ImageButton subButton;
    private ImageButton addButton;
    private TextView payBusinessView;

    // 支付方式
    String paymentType = "2";

    // 订单类型
    String orderType = "0";
    /**
     * Sent as actVoucherNo by submitOrder; showLishiSelected resets it to empty so that payment
     * method carries no voucher.
     */
    String actVoucherNo = "";

    // 商家名称
    String businessName;
    // 商家Id
    String businessId;
    // 项目类型
    private String projectType = "";
    // 项目名称
    String projectName = "";
    /**
     * A non-null value switches the page to orderType "1" in initViews and is parsed into
     * priceValue, so it must be numeric when present.
     */
    String specialPrice = "";
    // 项目Id
    String projectId = "";
    // 订单号
    String orderNo;
    // 返现比例
    String customerRebate = "0";

    // 微信分享URL
    String shareUrl;

    // 预约名称
    String appointmentName = "";
    // 预约价格
    String appointmentPrice = "";
    // 预约时间
    String orderTime = "";
    // 预约开始时间
    String appointmentStartTime = "";
    /**
     * Shown together with appointmentStartTime in the order time row, each followed by ":00".
     */
    String appointmentEndTime = "";

    // 预约项目id
    String appointmentId = "";

    // 喜乐惠类型
    int xileHuiType = 0;

    /**
     * Backs VoucherAdapter; the pay-method helpers only move the spinner to index 1 when this list
     * holds more than one entry.
     */
    ArrayList<Voucher> vouchers = new ArrayList<>();

    /**
     * Read from the "info" extra; when it is non-empty, its first entry replaces businessName and
     * businessId from the other extras.
     */
    private ArrayList<Businessinfo> businessInfos;

    // 代金券选择
    Spinner vucherSpinner;
    int selectedIndex = -1;
    Voucher selectedVoucher;
    // 立减金额
    Double voucherAmount;
    private String appId;

    String wxAppId;
    String voucherAmountText, orderPriceText;
    // 支付参数
    String unsignedPayInfo;
    // 签名
    String signature;

    // 微信分享
    private MyReceiver receiver;


    /**
     * Caches the text view of a recycled spinner row so getView does not call findViewById again
     * for that row.
     */
    private static class ViewHolder {
        private TextView textView;
    }

    /**
     * 代金券回调
     */
    BaseActivity.JsonCallback voucherCallback = new PayVoucherCallback(this);

    /**
     * 宣传单回调
     */
    BaseActivity.JsonCallback leafletCallback = new PayLeafletCallback(this);

    /**
     * 提交订单回调
     */
    BaseActivity.JsonCallback orderCallback = new PayOrderNoCallback(this);

    /**
     * 请求支付回调
     */
    BaseActivity.JsonCallback payCallback = new PayResultCallback(this);

    /**
     * 建行支付监听
     */
    com.ccb.ccbnetpay.b.b_2.a_2 payListener = null;


    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);

    /**
     * Spinner选中
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new VoucherSelectListener(this);

    /**
     * 代金券适配器
     *
     */
    VoucherAdapter adapter;

    /**
     * 打开建行支付网页
     */
    void builderDialog(String pageUrl) {
        // Launched with request code 0; a RESULT_OK reply reaches onActivityResult, which closes
        // this page.
        Intent intent = new Intent(PayActivity.this, NetworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PageName", "建行龙卡支付");
        bundle.putString("PageUrl", pageUrl);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Copies each PayReq field from the matching lower-case key of the server reply; a missing key
     * becomes an empty string rather than null before the request goes out through wxApi.
     */
    void startWxPay(org.json.JSONObject data) {

        // 微信支付
        PayReq req = new PayReq();

        req.appId = data.optString("appid", "");
        req.packageValue = data.optString("package", "");
        req.partnerId = data.optString("partnerid", "");
        req.prepayId = data.optString("prepayid", "");
        req.nonceStr = data.optString("noncestr", "");
        req.sign = data.optString("sign", "");
        req.timeStamp = data.optString("timestamp", "");
        Log.d("main...", "...微信支付:" + req.toString());

        wxApi.sendReq(req);
    }

    /**
     * Builds the pay string as unsignedPayInfo, then &sign="<signature>", then the sign type. For
     * example "a=1" with signature "x+y" becomes a=1&sign="x%2By"&sign_type="RSA". The signature
     * field itself is overwritten with its URL-encoded form.
     */
    final void startAliPay() {
        // start the pay.
        try {
            if (signature != null) {
                signature = URLEncoder.encode(signature, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String orderInfo = unsignedPayInfo + "&sign=\"" + signature + "\"&" + signType();

        Log.d("main...", "payInfo====" + orderInfo);

        // PayRunnable gets the finished string and this activity, and runs on a new thread so the
        // call stays off the UI thread.
        Runnable payRunnable = new PayRunnable(PayActivity.this, orderInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Always the last pair of the Alipay string built in startAliPay.
     */
    private String signType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * 获取宣传单
     */
    private void loadLeaflets() {
        // Asks for leaflets matching the project type and the stored appId; leafletCallback
        // handles the reply.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("projectType", this.projectType);
        paramMap.put("appId", this.appId);

        JSONObject params = new JSONObject(paramMap);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST,
                ApiConfig.BASE_URL + "appconf/getleaflets.action",
                params.toString(), createListener(leafletCallback),
                createErrorListener(), this);
        // The request is registered with RequestManager under this activity, tying it to the
        // activity's request tracking.
        request.enableCancelListener();
        RequestManager.addRequest(request, PayActivity.this);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Sends the order with the price taken from endPrizeView, so whatever final price is on
        // screen, after any voucher or method change, is what the server receives.
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("appId", this.appId);
        paramMap.put("businessId", this.businessId);
        paramMap.put("projectId", this.projectId);
        paramMap.put("paymentType", this.paymentType);
        // The quantity field is only on screen and sent for deal type 1, where the minus and plus
        // buttons change it.
        if(xileHuiType == 1){
            paramMap.put("payNum", editNumView.getText().toString());
        }
        paramMap.put("price", endPrizeView.getText().toString());
        paramMap.put("orderType", this.orderType);
        // The appointment fields stay null or empty for non-appointment orders but are still put
        // into the map.
        paramMap.put("appointmentId", this.appointmentId);
        paramMap.put("appointmentTime", this.orderTime);
        paramMap.put("actVoucherNo", this.actVoucherNo);

        JSONObject params = new JSONObject(paramMap);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST,
                ApiConfig.BASE_URL + "pay/addOrder.action",
                params.toString(), createListener(this.orderCallback),
                createErrorListener(), PayActivity.this);
        request.enableCancelListener();
        RequestManager.addRequest(request, PayActivity.this);
    }

    /**
     * 请求支付
     */
    public void requestPay() {
        // Needs orderNo to be set first; the order is identified by that number together with the
        // current payment and order types, and payCallback handles the reply.
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("appId", this.appId);
        paramMap.put("orderNo", this.orderNo);
        paramMap.put("paymentType", this.paymentType);
        paramMap.put("orderType", this.orderType);

        JSONObject params = new JSONObject(paramMap);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST,
                ApiConfig.BASE_URL + "pay/payReq.action",
                params.toString(), createListener(this.payCallback),
                createErrorListener(), PayActivity.this);
        request.enableCancelListener();
        RequestManager.addRequest(request, PayActivity.this);
    }


    /**
     * 处理返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, such as from the bank page opened by builderDialog, closes the payment
        // page; other results leave it open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 自定义点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Each pay-method case updates the highlighted icon first, then records the code sent to
        // the server: "2" Alipay, "1" WeChat, "6" bank card, "4" lishi.
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
            case R.id.pay_way_ali:

                showAliSelected();
                this.paymentType = "2";
                break;
            case R.id.pay_way_wechat:

                showWechatSelected();
                this.paymentType = "1";
                break;
            case R.id.pay_way_bank:

                showBankSelected();
                this.paymentType = "6";
                break;
            case R.id.pay_way_lishi:

                showLishiSelected();
                this.paymentType = "4";
                break;


            // Only submits the order; payment starts later through requestPay and the reply
            // callbacks.
            case R.id.pay_button:
                this.submitOrder();
                break;
            default:
                break;
        }
    }
    /**
     * Bound in initViews to the lishi_num view; the second lishi icon field is bound to the same
     * view as lishiIcon.
     */
    TextView lishiNumView;
    private ImageView lishiIcon;
    ImageView lishiIconSecond;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Expects the launching intent to carry extras, since several values are read through
        // getExtras() without a check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        appId = new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);
        businessName = getIntent().getExtras().getString("businessName");
        projectName = getIntent().getExtras().getString("projectName");
        specialPrice = getIntent().getStringExtra("specialPrice");
        projectId = getIntent().getExtras().getString("projectId");
        projectType = getIntent().getStringExtra("mprojectType");
        businessId = getIntent().getStringExtra("businessId");
        customerRebate = getIntent().getStringExtra("customerRebate");
        xileHuiType = getIntent().getIntExtra("xilehui", 0);
        this.businessInfos = (ArrayList<Businessinfo>) getIntent().getExtras().getSerializable("info");
        if (businessInfos != null && businessInfos.size() != 0) {
            businessName = businessInfos.get(0).businessName;
            businessId = businessInfos.get(0).businessId;
        }
        // The activity itself serves as the listener, so its method a handles the error codes.
        payListener = this;
        appointmentName = getIntent().getExtras().getString("appointmentName");
        appointmentPrice = getIntent().getExtras().getString("appointmentPrice");
        orderTime = getIntent().getExtras().getString("order_time");
        appointmentStartTime = getIntent().getExtras().getString("appointmentStartTime");
        appointmentEndTime = getIntent().getExtras().getString("appointmentEndTime");
        appointmentId = getIntent().getExtras().getString("appointmentId");
        // initViews must run before loadVouchers because it sets orderType, which loadVouchers
        // checks to decide whether to ask for appointment vouchers.
        initViews();
        loadVouchers();
        loadLeaflets();
        // The tip dialog is only considered for appointments that have both an id and a price.
        if (!TextUtils.isEmpty(appointmentId) && !TextUtils.isEmpty(appointmentPrice)) {
            showTipDialog();
        }
    }

    /**
     * 初始化资料
     */
    private void initViews() {

        mainView = findViewById(R.id.main_view_pay);

        // 返回按钮
        findViewById(R.id.return_button).setOnClickListener(this);

        // 支付选择
        findViewById(R.id.pay_way_ali).setOnClickListener(this);
        findViewById(R.id.pay_way_wechat).setOnClickListener(this);
        findViewById(R.id.pay_way_bank).setOnClickListener(this);
        findViewById(R.id.pay_way_lishi).setOnClickListener(this);

        //支付按钮
        payButton = (Button) findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        // 选中色块
        aliIcon = (ImageView) findViewById(R.id.pay_ali);
        wechatIcon = (ImageView) findViewById(R.id.pay_wechat);
        bankIcon = (ImageView) findViewById(R.id.pay_bank);
        lishiIcon = (ImageView) findViewById(R.id.pay_lishi);

        lishiIconSecond = (ImageView) findViewById(R.id.pay_lishi);
        lishiNumView = (TextView) findViewById(R.id.lishi_num);

        yuyueTextTipView = (TextView) findViewById(R.id.yuyue_text_tip);
        // 默认选中支付宝
        vucherSpinner = (Spinner) findViewById(R.id.vucher_spinner);
        // At this point vouchers is still empty, so this only highlights Alipay and enables the
        // spinner without choosing an entry.
        this.showAliSelected();


        businessNameView = (TextView) findViewById(R.id.business_name);
        payBusinessView = (TextView) findViewById(R.id.pay_business);
        serviceProjectView = (TextView) findViewById(R.id.service_project);
        orderPriceView = (TextView) findViewById(R.id.order_price);
        endPrizeView = (TextView) findViewById(R.id.end_prize);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        subButton = (ImageButton) findViewById(R.id.btn_sub);
        addButton = (ImageButton) findViewById(R.id.btn_add);
        editNumView = (TextView) findViewById(R.id.edit_num);
        orderTimeLayout = (RelativeLayout) findViewById(R.id.order_time_view);

        // 初始化页面值
        businessNameView.setText(businessName);
        payBusinessView.setText(businessName);


        // A special price marks a service order (type "1"): the list price and the final price
        // both start at that value.
        if (specialPrice != null) {
            this.orderType = "1";

            serviceProjectView.setText(projectName);
            orderPriceView.setText(specialPrice);
            endPrizeView.setText(specialPrice);
            payButton.setText("确认本次服务已完成，现在付款");
            priceValue = Double.parseDouble(specialPrice);
        }

        // Checked after the special price, so an appointment name makes the order type "2" even
        // when a special price was also given.
        if (this.appointmentName != null) {
            orderTimeLayout.setVisibility(View.VISIBLE);
            this.orderType = "2";
            serviceProjectView.setText(this.appointmentName);
            orderPriceView.setText(this.appointmentPrice);
            // Shows the date followed by the hour range; for example start "9" and end "10" show
            // as "<date>  9:00--10:00".
            orderTimeView.setText(this.orderTime + "  " + appointmentStartTime + ":00--" + appointmentEndTime + ":00");
            payButton.setText("确认预约，现在付款");
            yuyueTextTipView.setVisibility(View.VISIBLE);
            endPrizeView.setText(this.appointmentPrice);
            priceValue = Double.parseDouble(this.appointmentPrice);
        }
        // Deal type 1 hides the lishi method and shows the quantity row, whose buttons are handled
        // by the listeners built with this activity.
        if (xileHuiType == 1) {

            findViewById(R.id.pay_way_lishi).setVisibility(View.GONE);
            findViewById(R.id.lishi_tip).setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            findViewById(R.id.daijinjuan_num).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.youhui_img)).setBackgroundResource(R.drawable.yhneirong);
            ((TextView) findViewById(R.id.service_text)).setText("优惠内容");
            serviceProjectView.setText(projectName);
            payButton.setText("现在购买");

            subButton.setOnClickListener(new PayQuantityDecreaseListener(this));
            addButton.setOnClickListener(new PayQuantityIncreaseListener(this));

        }else if(xileHuiType == 2){
            // Deal type 2 also hides the lishi method but hides the quantity row too, and marks
            // the order as type "3", which showPaySuccessDialog uses for the rebate message.
            findViewById(R.id.pay_way_lishi).setVisibility(View.GONE);
            findViewById(R.id.lishi_tip).setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.daijinjuan_num).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.youhui_img)).setBackgroundResource(R.drawable.yhneirong);
            ((TextView) findViewById(R.id.service_text)).setText("优惠内容");
            orderType = "3";
            payButton.setText("现在购买");

        }

        // Listens for the pay result and share result broadcasts; it is unregistered in onDestroy.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldenor.app.FavoriteCar");
        intentFilter.addAction("com.teldenor.app.FavoriteCar.Share");
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so apps other
        // than this one cannot deliver these actions to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }

    }

    /**
     * 加载支付代金劵
     */
    private void loadVouchers() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("projectType", this.projectType);
        paramMap.put("appId", this.appId);
        paramMap.put("businessId", this.businessId);
        // The appointment voucher filter "2" is added only for appointment orders whose name and
        // price are both non-empty; every other order asks without it.
        if("2".equals(this.orderType)){
            if(this.appointmentName != null && !TextUtils.isEmpty(this.appointmentName)
                    && this.appointmentPrice != null && !TextUtils.isEmpty(this.appointmentPrice)){
                paramMap.put("carVoucherType", "2");
            }
        }


        JSONObject params = new JSONObject(paramMap);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST,
                ApiConfig.BASE_URL + "voucher/myusevoucher.action",
                params.toString(), createListener(this.voucherCallback),
                createErrorListener(), PayActivity.this);
        request.enableCancelListener();
        RequestManager.addRequest(request, PayActivity.this);
    }


    /**
     * View销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initViews
        // registered the receiver.
        if(this.receiver != null){
            this.unregisterReceiver(this.receiver);
        }
    }

    /**
     * 代金劵适配器
     *
     */
    class VoucherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the live vouchers list, so the adapter needs notifyDataSetChanged
            // after that list changes.
            return vouchers.size();
        }

        @Override
        public Object getItem(int position) {
            return vouchers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses convertView and its ViewHolder when given one, and inflates a new row only
            // when convertView is null.
            Voucher voucher = vouchers.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.vucherlist_layuot, null);
                holder.textView = (TextView) convertView.findViewById(R.id.vucher_spinner_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rendering a row also stores its amount in voucherAmount, so that field holds the
            // amount of whichever discount or universal row was bound last. A "-1" row is the
            // "none" entry and leaves it unchanged.
            if (voucher.useType.equals("1")) {
                voucherAmount = Double.parseDouble(voucher.voucherAmount);
                holder.textView.setText(voucher.voucherAmount + "元折扣券");
            } else if (voucher.useType.equals("2")) {
                voucherAmount = Double.parseDouble(voucher.voucherAmount);
                holder.textView.setText(voucher.voucherAmount + "元万能券");
            } else if (voucher.useType.equals("-1")) {
                holder.textView.setText("不选择");
            }
            return convertView;
        }
    }


    /**
     * 显示银联选择
     */
    private void showBankSelected() {
        aliIcon.setVisibility(View.GONE);
        wechatIcon.setVisibility(View.GONE);
        bankIcon.setVisibility(View.VISIBLE);
        lishiIcon.setVisibility(View.GONE);
        // Selecting index 1 picks the first item after position 0, which showLishiSelected uses as
        // the "none" choice; a list holding only that choice is left at it.
        if(vouchers.size() > 1){

            vucherSpinner.setSelection(1);
        }
        vucherSpinner.setEnabled(true);

    }

    /**
     * 显示lishi支付选择
     */
    private void showLishiSelected() {
        // The lishi method never uses a voucher: it restores the final price to the list price,
        // selects entry 0, clears actVoucherNo and locks the spinner.
        aliIcon.setVisibility(View.GONE);
        wechatIcon.setVisibility(View.GONE);
        bankIcon.setVisibility(View.GONE);
        lishiIcon.setVisibility(View.VISIBLE);
        endPrizeView.setText(orderPriceView.getText().toString());
        vucherSpinner.setSelection(0);
        this.actVoucherNo = "";
        vucherSpinner.setEnabled(false);
    }

    /**
     * 显示微信选择
     */
    private void showWechatSelected() {
        aliIcon.setVisibility(View.GONE);
        wechatIcon.setVisibility(View.VISIBLE);
        bankIcon.setVisibility(View.GONE);
        lishiIcon.setVisibility(View.GONE);
        // Same voucher handling as Alipay and bank: preselect the first real voucher when one
        // exists and unlock the spinner.
        if(vouchers.size() > 1){

            vucherSpinner.setSelection(1);
        }
        vucherSpinner.setEnabled(true);

    }


    /**
     * Set from the special or appointment price in initViews; it stays 0.0 when neither is given.
     */
    double priceValue;
    /**
     * 显示支付宝选择
     */
    private void showAliSelected() {
        aliIcon.setVisibility(View.VISIBLE);
        wechatIcon.setVisibility(View.GONE);
        bankIcon.setVisibility(View.GONE);
        lishiIcon.setVisibility(View.GONE);
        if(vouchers.size() > 1){

            vucherSpinner.setSelection(1);
        }
        vucherSpinner.setEnabled(true);

    }

    /**
     * 显示分享弹层
     */
     final void showPaySuccessDialog() {
        // Defaults to the deal share text; project types 1 to 3 switch the title and description
        // to the car wash text.
        String title = "喜乐惠";
        String description  = "吃饭唱歌回馈5%~20%，直接用于养车；吃个饭，今年洗车保养不用钱~";
        if("1".equals(this.projectType)
                || "2".equals(this.projectType) || "3".equals(this.projectType)){
            title = "超实惠洗车";
            description  = "预约洗车真便宜，三折都不到，快来约吧";
        }

        String message = "付款成功!快分享给小伙伴吧";

        // Rebate wording applies only to types "1" and "3", needs a non-zero rebate and deal type
        // 2, and only then computes the coin amount.
        if(this.orderType.equals("1") || this.orderType.equals("3")){

            if(!"0".equals(this.customerRebate)
                    && !TextUtils.isEmpty(this.customerRebate)){
                if(xileHuiType == 2){
                    if(this.endPrizeView != null && !TextUtils.isEmpty(this.endPrizeView.getText().toString())){
                        DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
                        // Coins are final price times rebate percent divided by 100, formatted to
                        // two decimals. For example 100 at 5 gives "5.00", trimmed to "5", and
                        // 88.5 at 10 gives "8.85", which is kept as is.
                        String fenxiang = decimalFormat.format((Double.parseDouble(this.endPrizeView.getText().toString()) * Double.parseDouble(this.customerRebate)) / 100.00 );
                        if (fenxiang.endsWith(".00")) {
                            fenxiang = fenxiang.substring(0, fenxiang.length() - 3);
                        }

                        message = "付款成功!获得" + fenxiang + "养车币,快分享给小伙伴吧";
                    }
                }
            }

        }else if(this.orderType.equals("2")){
            // Appointment orders get the booking wording only for project types 1 to 3; other
            // types keep the generic payment message.
            if("1".equals(this.projectType) || "2".equals(this.projectType) || "3".equals(this.projectType)){

                message = "预约成功!快分享给小伙伴吧";
            }
        }

        // The share dialog uses mainView as its anchor and shareUrl as the link; its cancel is
        // handled by PayCancelListener built with this activity.
        new WeChatShareHelper(PayActivity.this, mainView, message, title, description , this.shareUrl).showShareDialog(new PayCancelListener(this));
    }

    /**
     * tip_msg为空或为0时显示提示框
     *
     */
    private void showTipDialog() {
        // The stored "tip_msg" controls the dialog: it appears when the value is null, empty or
        // "0", and any other value suppresses it.
        String tipMsg = new PreferenceStore(Applications.getInstance(), "user").get("tip_msg", String.class);
        if (tipMsg == null || TextUtils.isEmpty(tipMsg) || tipMsg.equalsIgnoreCase("0")) {
            CommonDialog.Builder builder = new CommonDialog.Builder(PayActivity.this);
            // Create the custom dialog
            builder.setTitle("小提示");
            // A null value or "0" starts the checkbox unchecked.
            builder.setTipChecked(tipMsg == null ? false : !tipMsg.equalsIgnoreCase("0"));
            builder.setPositiveButton( new PayDialogDismissListener(this));
            builder.create().show();
        }
    }

    /**
     * 出错信息展示
     *
     * @param eCode
     * @param eInfo
     */
    @Override
    public void a(int eCode, String eInfo) {
        // Code 1 shows the given error text and code 2 shows a fixed message. Every other code
        // returns before show, so toast is never null when it is used.
        Toast toast = null;
        switch (eCode) {
            case 1:
                Log.i("---相关异常---", eInfo);
                toast = Toast.makeText(this, eInfo, Toast.LENGTH_SHORT);
                break;
            case 2:
                Log.i("---商户url参数串为空---", "---商户url参数串为空---");
                toast = Toast.makeText(this, "商户参数串不能为空", Toast.LENGTH_SHORT);
                break;
            default:
                return;
        }
        toast.show();
    }
    /**
     * 微信分享
     *
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A payment-result broadcast with errCode "0" opens the share dialog, while "1"
            // reports RESULT_OK to the caller and closes the page; other codes do nothing.
            if (intent.getAction().equals("com.teldenor.app.FavoriteCar")) {
                String errCode = intent.getExtras().getString("errCode");
                if (errCode.equals("0")) {
                    showPaySuccessDialog();
                }
                else if (errCode.equals("1")) {
                    PayActivity.this.setResult(RESULT_OK);
                    finish();
                }
            } else if (intent.getAction().equals("com.teldenor.app.FavoriteCar.Share")){
                PayActivity.this.setResult(RESULT_OK);
                finish();
            }
        }
    }

}
