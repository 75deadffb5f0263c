/*
 * Lists the user's car wash vouchers and lets them be refunded. onCreate reads appId, builds the
 * list with an adapter over the cards list, and posts voucher/list.action for status "1", with the
 * reply going to voucherListCallback. Each row holder gets a RefundDialogHandler, and refundOrder
 * posts an order number and a groupon code to the refund action, with the reply going to
 * refundCallback. showList and showEmpty switch between the list and the no-data layout.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.MainTab4;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.adapter.ListDataAdapter;
import com.teldenor.app.favoritecar.adapter2.CarWashCardHolder;
import com.teldenor.app.favoritecar.adapter2.ViewHolder;
import com.teldenor.app.favoritecar.bean.CarWashCard;
import app.net.PostJsonRequest;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarWashCardActivity extends BaseActivity implements View.OnClickListener {
    CarWashCardAdapter adapter;
    /**
     * The adapter is built over this same list, so changes to it show once the adapter is
     * notified.
     */
    List<CarWashCard> cards = new ArrayList<CarWashCard>();
    private ListView listView;
    private Button bookButton;
    private String appId;

    /**
     * Asks for one page of up to 100 vouchers with the given status; vouchers past the 100th are
     * not requested.
     */
    void loadVouchers(String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", status);
        params.put("pageNo", "1");
        params.put("pageRow", "100");
        params.put("appId", appId);

        JSONObject paramsJson = new JSONObject(params);
        PostJsonRequest appListRequest = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "voucher/list.action",
                paramsJson.toString(), createListener(voucherListCallback), createErrorListener(), this);
        RequestManager.addRequest(appListRequest, this);
    }

    /**
     * Sends the order number and the groupon code together with appId; the result is handled by
     * refundCallback.
     */
    final void refundOrder(String orderNo, String grouponCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("grouponCode", grouponCode);
        params.put("orderNo", orderNo);
        params.put("appId", appId);

        JSONObject paramsJson = new JSONObject(params);
        PostJsonRequest jo = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "pay/xlhcashgouponRefund.action",
                paramsJson.toString(), createListener(refundCallback), createErrorListener(), this);
        RequestManager.addRequest(jo, this);
    }

    /**
     * Both callbacks are built with this activity, so they can reach its package-visible members
     * such as adapter, cards, showList and showEmpty.
     */
    BaseActivity.JsonCallback refundCallback = new CarWashCardRefundCallback(this);

    BaseActivity.JsonCallback voucherListCallback = new CarWashCardResponseListener(this);

    private void bindListeners() {
        this.bookButton.setOnClickListener(this);
        findViewById(R.id.return_button).setOnClickListener(this);

        this.listView.setOnItemClickListener(new CarWashItemClickListener(this));
    }

    private void initViews() {
        this.bookButton = ((Button) findViewById(R.id.book2_btn));
        this.bookButton.setOnClickListener(this);
        this.listView = ((ListView) findViewById(R.id.lv));
        this.noDataLayout = ((RelativeLayout) findViewById(R.id.no_data_rl));
        // The adapter gets no list view, only the data list.
        this.adapter = new CarWashCardAdapter(null, this.cards);
        this.listView.setAdapter(adapter);
    }

    final void showList() {
        // showList and showEmpty are exact opposites, so only one of the list and the no-data
        // layout is visible at a time.
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public interface OnRefundListener {
        public void onRefund(String orderNo, String shareUrl);
    }

    private RelativeLayout noDataLayout;

    public void showEmpty() {
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_button:
            finish();
            break;
        case R.id.book2_btn:
            startActivity(new Intent(this, UnCarWashCardActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carwash_card);
        // Clears the static MainTab4.msgRemindDismissed flag each time this screen is created.
        MainTab4.msgRemindDismissed = false;
        
        this.appId = Applications.getAppId();
        initViews();
        loadVouchers("1");
        // Runs after initViews, since it sets listeners on the list and the button that initViews
        // looks up.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class CarWashCardAdapter extends ListDataAdapter<CarWashCard> {
        final CarWashCardActivity activity = CarWashCardActivity.this;
        public CarWashCardAdapter(AbsListView listView, List<CarWashCard> data) {
            super(listView, data);
        }

        @Override
        public ViewHolder<CarWashCard> createHolder(int viewType) {
            // A new holder is made on each call, each with its own RefundDialogHandler wrapping
            // this adapter.
            return new CarWashCardHolder(new RefundDialogHandler(this));
        }
    }
}
