/*
 * Shows the user's consumption records as a paged list. loadRecords posts the current pageNo, a
 * page size of 10 and the appId to order/list.action. The reply goes to
 * ConsumptionRecordResponseListener and failures go to ConsumptionRecordErrorCallback. The refresh
 * and item-click listeners are also built with this activity and share its package-visible
 * records, adapter and pageNo. showList and showEmpty switch between the list and the empty-state
 * layout.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.adapter.ListDataAdapter;
import com.teldenor.app.favoritecar.adapter2.ConsumptionRecordHolder;
import com.teldenor.app.favoritecar.adapter2.ViewHolder;
import com.teldenor.app.favoritecar.bean.ConsumptionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.net.PostJsonRequest;
import app.net.RequestManager;

public class ConsumptionRecordActivity extends BaseActivity implements View.OnClickListener {
    private String appId;

    PullToRefreshListView listView;
    RecordAdapter adapter;
    /**
     * This is the list instance handed to RecordAdapter in initViews.
     */
    List<ConsumptionRecord> records = new ArrayList<>();
    /**
     * Starts at 1. loadRecords sends "1" for any value of 0 or less: pageNo 0 sends "1", and
     * pageNo 3 sends "3".
     */
    int pageNo = 1;

    private RelativeLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        appId = Applications.getAppId();
        initViews();
        loadRecords();
    }

    private void initViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        emptyLayout = (RelativeLayout) findViewById(R.id.no_data_rl);
        // The adapter is given no list view; only the data list is supplied.
        adapter = new RecordAdapter(null, records);
        listView.setAdapter(adapter);
        // A refresh fires only when the user pulls at the bottom of the list, so pulling down at
        // the top does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new ConsumptionRecordRefreshListener(this));
        listView.setOnItemClickListener(new ConsumptionRecordItemClickListener(this));
    }

    final void loadRecords() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo <= 0 ? "1" : "" + pageNo);
        params.put("pageRow", "10");
        params.put("appId", appId);


        JSONObject jsonObject = new JSONObject(params);
        PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "order/list.action", jsonObject.toString(),
                createSuccessListener(successCallback), createErrorListener(errorCallback), this);
        RequestManager.addRequest(request, this);
    }

    /**
     * This is the inverse of showEmpty: exactly one of the list and the empty layout is visible
     * after either call.
     */
    final void showList() {
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                finish();
                break;
        }
    }

    /**
     * Both callbacks are field initializers, so they exist before onCreate calls loadRecords.
     */
    ErrorCallback errorCallback = new ConsumptionRecordErrorCallback(this);

    JsonCallback successCallback = new ConsumptionRecordResponseListener(this);


    /**
     * Every row uses a ConsumptionRecordHolder, whatever view type is requested.
     */
    class RecordAdapter extends ListDataAdapter<ConsumptionRecord> {
        public RecordAdapter(AbsListView listView, List<ConsumptionRecord> data) {
            super(listView, data);
        }

        @Override
        public ViewHolder<ConsumptionRecord> createHolder(int type) {
            return new ConsumptionRecordHolder();
        }
    }

    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

}
