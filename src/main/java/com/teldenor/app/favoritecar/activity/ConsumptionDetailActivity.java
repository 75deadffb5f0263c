/*
 * Shows the detail of one order whose number comes from the "orderNo" intent extra. After binding
 * its views, it posts the order number and appId as JSON to order/detail.action and hands the
 * reply to ConsumptionDetailResponseHandler, which is built with this activity and can reach its
 * package-visible views and fields. When the merchant row is tapped, onClick reads projectType,
 * businessId and distance to choose a merchant screen and passes those values on. The request is
 * asynchronous, so these fields keep their defaults until the reply has been handled.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PatronLog;

public class ConsumptionDetailActivity extends BaseActivity implements View.OnClickListener {
    private String orderNo;

    private LinearLayout businessIdLayout;//商家信息内容布局
    private ImageView statusIcon;//状态图标
    private TextView statusText;//状态
    TextView projectNameText;//记录名称
    TextView paymentTimeText2;//支付时间
    TextView paymentTimeText;//支付时间
    TextView businessNameText;//商家名称
    TextView actAmountText;//实付金额
    TextView orderTypeText;//记录类型
    TextView businessNameText2;//商家名称
    TextView scoreText;
    TextView businessAddressText;//商家地址
    TextView voucherAmountText;//抵用券金额
    TextView voucherAmountText2;//抵用券金额
    LinearLayout discountLayout;


    TextView orderNoText;
    TextView couponText;
    TextView validateText;
    TextView numText;
    TextView receiverText;
    TextView phoneText;
    TextView addressText;
    TextView payTimeText;
    LinearLayout verifyCodeLayout;

    LinearLayout scoreLayout;
    LinearLayout addressLayout;

    /**
     * Both start as null and are read only in onClick, so a tap before the detail reply takes the
     * "nothing opens" path.
     */
    String projectType, businessId;
    String distance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_detail);
        // The order matters: bindViews must run before setListeners, because setListeners calls
        // businessIdLayout directly and would fail on a null view.
        orderNo = getIntent().getStringExtra("orderNo");
        bindViews();
        loadOrderDetail();
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.return_button).setOnClickListener(this);
        businessIdLayout.setOnClickListener(this);
    }

    private void bindViews() {
        statusIcon = (ImageView) findViewById(R.id.isStatus_iv);
        paymentTimeText2 = (TextView) findViewById(R.id.paymentTime_tv2);
        statusText = (TextView) findViewById(R.id.status_tv);
        validateText = (TextView) findViewById(R.id.validate_tv);
        projectNameText = (TextView) findViewById(R.id.projectName_tv);
        paymentTimeText = (TextView) findViewById(R.id.paymentTime_tv);
        businessNameText = (TextView) findViewById(R.id.businessName_tv);

        actAmountText = (TextView) findViewById(R.id.actAmount_tv);
        orderTypeText = (TextView) findViewById(R.id.orderType_tv);
        businessNameText2 = (TextView) findViewById(R.id.businessName2_tv);

        scoreText = (TextView) findViewById(R.id.score_tv);
        businessAddressText = (TextView) findViewById(R.id.businessAddress_tv);

        businessIdLayout = (LinearLayout) findViewById(R.id.business_id_ll);
        scoreLayout = (LinearLayout) findViewById(R.id.score_ll);
        voucherAmountText2 = (TextView) findViewById(R.id.voucherAmount_tv2);
        voucherAmountText = (TextView) findViewById(R.id.voucherAmount_tv);

        numText = (TextView) findViewById(R.id.num_text);
        couponText = (TextView) findViewById(R.id.daijinjuan);
        receiverText = (TextView) findViewById(R.id.shouhuoren);
        phoneText = (TextView) findViewById(R.id.phone);
        addressText = (TextView) findViewById(R.id.shuhuo_dizhi);

        orderNoText = (TextView) findViewById(R.id.dingdanhao);
        payTimeText = (TextView) findViewById(R.id.pay_time);


        discountLayout = (LinearLayout) findViewById(R.id.youhui_lin);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.yanzhengma);
        addressLayout = (LinearLayout) findViewById(R.id.address_lin);
    }

    /**
     * Sends a body such as {"orderNo":"…","appId":"…"}. A success goes to detailCallback; a
     * failure goes to the base class's default error listener.
     */
    private void loadOrderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        params.put("appId", Applications.getAppId());

        JSONObject jsonObject = new JSONObject(params);
        // Logs the full request body, appId included, at debug level.
        PatronLog.logDebug("loadData:::" + jsonObject.toString());
        PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "order/detail.action", jsonObject.toString(),
                createSuccessListener(detailCallback), createDefaultErrorListener(), this);
        RequestManager.addRequest(request, this);
    }

    /**
     * This field initializer runs while the activity is constructed, before onCreate, so
     * detailCallback is already set when loadOrderDetail passes it on.
     */
    JsonCallback detailCallback = new ConsumptionDetailResponseHandler(this);


    @Override
    public void onClick(View view) {
        // Only the back button and the merchant row are handled; any other id falls to the empty
        // default.
        switch (view.getId()) {
            case R.id.return_button:
                finish();
                break;
            case R.id.business_id_ll:
                // Before the detail response arrives, businessId is null. The id "9999" opens no
                // merchant page.
                if (!"9999".equals(businessId)) {
                    Intent intent = null;
                    // Types 1 to 3 open BusinessInfoActivity, 4 and 5 open
                    // BusinessFondInfoActivity, and 7 opens ShippingActivity. Any other type, or
                    // none yet before the detail response, opens nothing.
                    if ("1".equals(projectType) || "2".equals(projectType) || "3".equals(projectType)) {
                        intent = new Intent(this, BusinessInfoActivity.class);
                    } else if ("4".equals(projectType) || "5".equals(projectType)) {
                        intent = new Intent(this, BusinessFondInfoActivity.class);
                    } else if ("7".equals(projectType)) {
                        intent = new Intent(this, ShippingActivity.class);
                    }
                    if (intent == null) {
                        // This break leaves the whole switch, so no Bundle is built and nothing
                        // starts.
                        break;
                    }

                    // The three values are passed as they are; distance is still null unless
                    // something has assigned it.
                    Bundle b = new Bundle();
                    b.putString("businessId", businessId);
                    b.putString("projectType", projectType);
                    b.putString("distance", distance);

                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            default:
        }
    }


}
