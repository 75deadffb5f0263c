/*
 * Lists appointment records for the current app user in a pull-to-refresh list. onCreate loads
 * page one with status "1". UnBookResponseListener appends the parsed rows to the shared records
 * list and chooses between the list and the no-data view. UnBookRetryListener rolls pageNo back on
 * failure. UnBookRefreshListener drives pulls from the bottom, and UnBookItemClickListener opens
 * business details for a tapped row.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.adapter.ListDataAdapter;
import com.teldenor.app.favoritecar.adapter2.UnBookRecordHolder;
import com.teldenor.app.favoritecar.adapter2.ViewHolder;
import com.teldenor.app.favoritecar.bean.BookRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnBookActivity extends BaseActivity implements View.OnClickListener{

    PullToRefreshListView listView;
    private RelativeLayout noDataLayout;

    UnBookAdapter adapter;

    private String appId;

    List<BookRecord> records = new ArrayList<>();

    /**
     * pageNo starts at 1; the response and retry listeners decrement it when a page comes back
     * empty or fails, so it can reach 0.
     */
    int pageNo = 1;

    class UnBookAdapter extends ListDataAdapter<BookRecord> {
        public UnBookAdapter(AbsListView view, List<BookRecord> data) {
            super(view, data);
        }

        @Override
        public ViewHolder<BookRecord> createHolder(int viewType) {
            return new UnBookRecordHolder(UnBookActivity.this);
        }
    }

    /**
     * isFinished is sent as appAppointmentStatus. A pageNo of 0 or less is sent as "1", e.g. 0
     * after an empty first page still asks for page 1. Pages hold 10 rows.
     */
    void loadRecords(String isFinished) {
        Map<String, Object> params = new HashMap<>();
        params.put("appAppointmentStatus", isFinished);
        params.put("pageNo", pageNo <= 0 ? "1" : "" + pageNo);
        params.put("pageRow", "10");
        params.put("appId", appId);
        JSONObject jsonObject = new JSONObject(params);
        Log.d("book..", ":::json:::" + jsonObject.toString());
        PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl
                + "order/appointmentOrder.action", jsonObject.toString(), createResponseListener(responseCallback),
                createErrorListener(retryCallback), this);
        RequestManager.addRequest(request, this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbooking);
        appId = Applications.getAppId();
        initViews();
        // The first load happens after initViews, because the response listener needs listView,
        // adapter and noDataLayout to be set.
        loadRecords("1");
        setupReturnButton();
    }


    private void setupReturnButton() {
        findViewById(R.id.return_button).setOnClickListener(this);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_rl);
        // The adapter wraps records itself, so rows the response listener adds appear once
        // notifyDataSetChanged is called.
        adapter = new UnBookAdapter(null, records);
        listView.setAdapter(adapter);
        // Only pulling from the end triggers the refresh listener; pulling from the top does
        // nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new UnBookRefreshListener(this));
        listView.setOnItemClickListener(new UnBookItemClickListener(this));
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
     * Clearing records and resetting pageNo before loading makes the reply replace the list rather
     * than add to it.
     */
    public void refresh() {
        records.clear();
        pageNo = 1;
        loadRecords("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    BaseActivity.ErrorCallback retryCallback = new UnBookRetryListener(this);

    BaseActivity.JsonCallback responseCallback = new UnBookResponseListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
        }
    }
}
