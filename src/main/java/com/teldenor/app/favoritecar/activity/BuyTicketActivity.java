/*
 * Lets the user buy 1 to 100 tickets at the unit price passed in the intent, pick a payment way,
 * and pay. The count text and payPrice together give the total shown in endPriceView and the price
 * sent by submitOrder. Paying takes two posts: submitOrder creates the order and sends the reply
 * to orderCallback, and requestPayReq asks for pay parameters for orderNo and sends the reply to
 * payCallback. Ali payment runs on a worker thread through startAliPay, WeChat payment goes
 * through wxPay, and openUnionPay opens a web page in NetworkActivity.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.DecimalUtils;
import app.ui.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyTicketActivity extends BaseActivity implements View.OnClickListener {
    private ImageView payAliIcon;
    private ImageView payWechatIcon;
    private ImageView payBankIcon;
    private TextView ticketNumView;
    private TextView orderPriceView;
    private TextView endPriceView;
    private Button payButton;
    /**
     * Both callbacks are given this activity when they are built, so they can reach its
     * package-visible fields.
     */
    BaseActivity.JsonCallback orderCallback = new BuyTicketOrderCallback(this);
    BaseActivity.JsonCallback payCallback = new BuyTicketPayCallback(this);
    private int ticketCount = 0;
    String payParams;
    String orderNo;
    private String businessId;
    private String projectId;
    /**
     * Payment code sent to the server: "2" for Ali and "1" for WeChat, matching the onClick
     * choices and the Ali default that initViews shows.
     */
    String paymentType = "2";
    private String payPrice = "0";

    private String appId;
    String sign;

    @SuppressLint("HandlerLeak")
    Handler handler = new BuyTicketPayResultHandler(this);

    IWXAPI wxApi;
    String prepayInfo;

    /**
     * Passes the page title and the URL to NetworkActivity as the PageName and PageUrl extras.
     */
    void openUnionPay(String url) {
        Intent it = new Intent(this, NetworkActivity.class);
        Bundle b = new Bundle();
        b.putString("PageName", "银联支付");
        b.putString("PageUrl", url);
        it.putExtras(b);
        this.startActivity(it);
    }

    /**
     * Copies each WeChat field from the reply into a PayReq, using "" for any missing key, sends
     * it through wxApi and then closes this screen.
     */
    void wxPay(JSONObject json) {
        PayReq req = new PayReq();
        req.appId = json.optString("appid", "");
        req.packageValue = json.optString("package", "");
        req.partnerId = json.optString("partnerid", "");
        req.prepayId = json.optString("prepayid", "");
        req.nonceStr = json.optString("noncestr", "");
        req.sign = json.optString("sign", "");
        req.timeStamp = json.optString("timestamp", "");
        wxApi.sendReq(req);
        finish();
    }

    final void startAliPay() {
        // The signature is URL-encoded in place before it goes into the pay string; a null sign is
        // skipped by the check.
        try {
            if (sign != null)
                sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Result has the shape payParams&sign="<encoded sign>"&sign_type="RSA".
        final String payInfo = payParams + "&sign=\"" + sign + "\"&" + signType();
        Log.d("main...", "payInfo====" + payInfo);
        // The pay call runs on its own thread, off the UI thread, and this screen closes right
        // after starting it.
        BuyTicketPayRunnable payRunnable = new BuyTicketPayRunnable(this, payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        finish();
    }

    private String signType() {
        return "sign_type=\"RSA\"";
    }

    private void submitOrder() {
        // The total is the product of the count text and payPrice, the same pair used for the
        // total shown on screen.
        String endPrice = DecimalUtils.multiply2(ticketNumView.getText().toString(), payPrice);

        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("businessId", businessId);
        params.put("projectId", projectId);
        params.put("paymentType", paymentType);
        params.put("payNum", ticketNumView.getText().toString());
        // orderType "1" is also sent by requestPayReq, so both posts carry the same order type.
        params.put("orderType", "1");
        params.put("price", endPrice);

        JSONObject paramsJson = new JSONObject(params);
        PostJsonRequest jr = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "pay/addOrder.action",
                paramsJson.toString(), createListener(orderCallback), createErrorListener(), this);
        jr.enableCancelListener();
        RequestManager.addRequest(jr, this);
    }

    private void initViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        findViewById(R.id.pay_way_ali).setOnClickListener(this);
        findViewById(R.id.pay_way_wechat).setOnClickListener(this);
        findViewById(R.id.pay_way_bank).setOnClickListener(this);
        payButton = (Button) findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        payAliIcon = (ImageView) findViewById(R.id.pay_ali);
        payWechatIcon = (ImageView) findViewById(R.id.pay_wechat);
        payBankIcon = (ImageView) findViewById(R.id.pay_bank);

        findViewById(R.id.add_num_but).setOnClickListener(this);
        findViewById(R.id.sub_num_but).setOnClickListener(this);

        ticketNumView = (TextView) findViewById(R.id.ticket_num);
        // The count starts at 1, the lower bound that the sub button keeps.
        ticketNumView.setText("1");

        orderPriceView = (TextView) findViewById(R.id.order_price);
        orderPriceView.setText(payPrice);

        endPriceView = (TextView) findViewById(R.id.end_price);
        // Shows the starting total for one ticket.
        endPriceView.setText(DecimalUtils.multiply2(payPrice, ticketNumView.getText().toString() + ""));

        // Ali is selected by default, matching the paymentType default of "2".
        showAliSelected();
    }

    private void showWechatSelected() {
        payAliIcon.setVisibility(View.GONE);
        payWechatIcon.setVisibility(View.VISIBLE);
        payBankIcon.setVisibility(View.GONE);
    }

    private void showAliSelected() {
        payAliIcon.setVisibility(View.VISIBLE);
        payWechatIcon.setVisibility(View.GONE);
        payBankIcon.setVisibility(View.GONE);
    }

    /**
     * Posts the order number held in orderNo together with the current paymentType to ask for pay
     * parameters; the reply goes to payCallback.
     */
    public void requestPayReq() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("orderNo", orderNo);
        params.put("paymentType", paymentType);
        params.put("orderType", "1");

        JSONObject paramsJson = new JSONObject(params);
        PostJsonRequest jr = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "pay/payReq.action",
                paramsJson.toString(), createListener(payCallback), createErrorListener(), this);
        jr.enableCancelListener();
        RequestManager.addRequest(jr, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_button:
            finish();
            break;
        case R.id.add_num_but:
            // The count is read again from the view on each click, so the text stays the one
            // source of the count; at 100 a toast is shown and nothing changes.
            this.ticketCount = Integer.valueOf(ticketNumView.getText().toString());
            if (ticketCount == 100) {
                Toast t = Toast.makeText(this, "一次最多购买100张", Toast.LENGTH_SHORT);
                t.show();
                return;
            }
            this.ticketCount = this.ticketCount + 1;
            ticketNumView.setText(Integer.toString(ticketCount));
            endPriceView
                    .setText(DecimalUtils.multiply2(payPrice, new StringBuilder().append(ticketCount).append("").toString()));
            break;
        case R.id.sub_num_but:
            this.ticketCount = Integer.valueOf(ticketNumView.getText().toString());
            // At 1 the count can't drop, so with the add limit the count always stays between 1
            // and 100.
            if (ticketCount == 1) {
                Toast t = Toast.makeText(this, "必须大于一", Toast.LENGTH_LONG);
                t.show();
                return;
            }
            this.ticketCount = this.ticketCount - 1;
            ticketNumView.setText(Integer.toString(ticketCount));
            endPriceView
                    .setText(DecimalUtils.multiply2(payPrice, new StringBuilder().append(ticketCount).append("").toString()));
            break;
        case R.id.pay_way_ali:
            paymentType = "2";
            showAliSelected();
            break;
        case R.id.pay_way_wechat:
            paymentType = "1";
            showWechatSelected();
            break;
        case R.id.pay_way_bank:
            // The bank choice only shows a toast; it changes neither paymentType nor the selected
            // icon.
            Toast.makeText(this, "开发中，敬请期待", Toast.LENGTH_LONG).show();
            break;
        case R.id.pay_button:
            submitOrder();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket);

        this.businessId = getIntent().getStringExtra("businessId");
        this.projectId = getIntent().getStringExtra("projectId");
        // payPrice from the intent replaces the "0" default and has to be read before initViews,
        // which shows it and multiplies it into the total.
        this.payPrice = getIntent().getStringExtra("payPrice");

        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
        String uid = store.get("uid", String.class);
        // appId comes from the "user" preferences and is sent with both the order post and the pay
        // post.
        appId = store.get("appId", String.class);

        initViews();
    }
}
