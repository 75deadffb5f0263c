/*
 * Lists the user's appointment orders in a paged pull-to-refresh list. onCreate reads the app id,
 * builds the views and an adapter over the records list, requests the first page with status "0",
 * then binds the click listeners. Responses go to BookRecordsResponseHandler and failures go to
 * BookRequestErrorCallback, each built with this activity. Pulling from the end of the list calls
 * BookListRefreshListener. showList and showEmpty swap between the list and a no-data panel.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.adapter.ListDataAdapter;
import com.teldenor.app.favoritecar.adapter2.BookRecordHolder;
import com.teldenor.app.favoritecar.adapter2.ViewHolder;
import com.teldenor.app.favoritecar.bean.BookRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import org.json.JSONObject;

public class BookActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListView listView;
    BookRecordAdapter adapter;
    /**
     * Handed to the adapter in initViews; refresh clears it before requesting page 1 again.
     */
    List<BookRecord> records = new ArrayList();
    private Button book2Button;
    private RelativeLayout noDataLayout;
    /**
     * Page number sent with the next request; it starts at 1.
     */
    int pageNo = 1;
    private String appId;
    /**
     * Both callbacks are created once with the activity and reused by every loadOrders call.
     */
    BaseActivity.ErrorCallback errorCallback = new BookRequestErrorCallback(this);
    BaseActivity.JsonCallback responseCallback = new BookRecordsResponseHandler(this);

    private void bindListeners() {
        this.book2Button.setOnClickListener(this);
        this.findViewById(R.id.return_button).setOnClickListener(this);
        this.listView.setOnItemClickListener(new BookRecordItemClickListener(this));
    }

    private void initViews() {
        this.book2Button = (Button) this.findViewById(R.id.book2_btn);
        this.book2Button.setOnClickListener(this);
        this.listView = (PullToRefreshListView) this.findViewById(R.id.lv);
        this.noDataLayout = (RelativeLayout) this.findViewById(R.id.no_data_rl);
        this.adapter = new BookRecordAdapter(null, this.records);
        this.listView.setAdapter(this.adapter);
        // Pulling is allowed only from the end of the list, so a pull loads more rows rather than
        // refreshing from the top.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.listView.setOnRefreshListener(new BookListRefreshListener(this));
    }

    /**
     * Posts one page request. A pageNo below 1 is sent as "1", otherwise as its decimal string
     * (pageNo 3 gives "3"), with 20 rows per page. appId must already be set, and onCreate sets it
     * before the first call.
     */
    void loadOrders(String type) {
        Map map = new HashMap();
        map.put("appAppointmentStatus", type);
        map.put("pageNo", this.pageNo <= 0 ? "1" : ("" + this.pageNo));
        map.put("pageRow", "20");
        map.put("appId", this.appId);
        JSONObject json = new JSONObject(map);
        Log.d("book..", ":::json:::" + json.toString());
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "order/appointmentOrder.action", json.toString(), createResponseListener(this.responseCallback), createErrorListener(this.errorCallback), this), this);
    }

    final void showList() {
        // The empty panel and the list are always toggled in opposite states.
        this.noDataLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    /**
     * Starts over: empties records, resets pageNo to 1 and reloads status "0", the same status
     * onCreate requests.
     */
    public void refresh() {
        this.records.clear();
        this.pageNo = 1;
        loadOrders("0");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book2_btn:
                startActivity(new Intent(this, UnBookActivity.class));
                return;
            case R.id.return_button:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // Read before the first loadOrders, because that call puts appId in the request body.
        this.appId = Applications.getAppId();
        this.initViews();
        loadOrders("0");
        this.bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each row gets a BookRecordHolder bound to the activity; initViews passes null for the
     * AbsListView argument.
     */
    class BookRecordAdapter extends ListDataAdapter<BookRecord> {
        public BookRecordAdapter(AbsListView view, List<BookRecord> data) {
            super(view, data);
        }

        @Override
        public ViewHolder<BookRecord> createHolder(int position) {
            return new BookRecordHolder(BookActivity.this);
        }
    }
}
