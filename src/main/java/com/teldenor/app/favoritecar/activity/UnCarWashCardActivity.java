/*
 * Shows the user's car wash vouchers and handles groupon refunds. onCreate builds the list and
 * loads vouchers with status "0"; VoucherListResponseHandler handles that reply. refundGroupon
 * posts a refund, and CarWashCardRefundResponseListener reloads with status "0" when errCode is
 * "0". The cards list is shared between the adapter and the response handling, so it is filled in
 * place and the adapter is then notified.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.adapter.ListDataAdapter;
import com.teldenor.app.favoritecar.adapter2.UnCarWashCardHolder;
import com.teldenor.app.favoritecar.adapter2.ViewHolder;
import com.teldenor.app.favoritecar.bean.CarWashCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnCarWashCardActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    private RelativeLayout noDataLayout;

    /**
     * The same list object is passed to the adapter, so it must be changed in place and never
     * replaced.
     */
    List<CarWashCard> cards = new ArrayList<>();
    CarWashCardAdapter adapter;

    private String appId;


    class CarWashCardAdapter extends ListDataAdapter<CarWashCard> {
        /**
         * Exposes the outer activity to code that only holds the adapter, such as the refund
         * dialog path.
         */
        final UnCarWashCardActivity activity = UnCarWashCardActivity.this;
        public CarWashCardAdapter(AbsListView view, List<CarWashCard> data) {
            super(view, data);
        }

        @Override
        public ViewHolder<CarWashCard> createHolder(int viewType) {
            // Each holder gets its own RefundDialogPresenter built around this adapter.
            return new UnCarWashCardHolder(new RefundDialogPresenter(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_carwash_card);
        appId = Applications.getAppId();
        initViews();
        // Status "0" matches the reload that a successful refund triggers, so both show the same
        // set of vouchers.
        loadVouchers("0");
        setupListeners();
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener exists when
     * loadVouchers first runs.
     */
    BaseActivity.JsonCallback voucherResponseListener = new VoucherListResponseHandler(this);

    /**
     * Every load asks for page 1 with up to 100 rows; this screen has no paging, so any rows past
     * 100 are not fetched.
     */
    void loadVouchers(String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("pageNo", "1");
        params.put("pageRow", "100");
        params.put("appId", appId);
        JSONObject jsonObject = new JSONObject(params);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl
                + "voucher/list.action", jsonObject.toString(), createResponseListener(voucherResponseListener),
                createDefaultErrorListener(), this);
        RequestManager.addRequest(request, this);
    }

    BaseActivity.JsonCallback refundResponseListener = new CarWashCardRefundResponseListener(this);

    /**
     * Posts the groupon code, order number and appId. A successful reply reloads the list, while
     * failures go only to the default error listener.
     */
    final void refundGroupon(String orderNo, String grouponCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("grouponCode", grouponCode);
        params.put("orderNo", orderNo);
        params.put("appId", appId);
        JSONObject jsonObject = new JSONObject(params);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl
                + "pay/xlhcashgouponRefund.action", jsonObject.toString(), createResponseListener(refundResponseListener),
                createDefaultErrorListener(), this);
        RequestManager.addRequest(request, this);
    }

    private void setupListeners() {
        findViewById(R.id.return_button).setOnClickListener(this);
        listView.setOnItemClickListener(new UnCarWashCardItemClickListener(this));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_rl);
        // The adapter wraps cards directly, so changes to that list appear once
        // notifyDataSetChanged is called.
        adapter = new CarWashCardAdapter(null, cards);
        listView.setAdapter(adapter);
    }

    final void showList() {
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Callback for passing the order number and groupon code of a card the user wants refunded.
     */
    public interface RefundCallback {
        void onRefundRequested(String orderNo, String grouponCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
        }
    }
}
