/*
 * Lists the alerts of one type in a pull-to-refresh list. onCreate reads the title and type extras
 * sent by AlertCenterActivity, sets up the list and adapter over the shared alertList, then calls
 * loadAlerts. loadAlerts posts the user identity, type, page size, page number and a per-type
 * lasttime to alarm/getAlarmList. Replies go to AlertListResponseHandler, failures to
 * AlertListBackListener, and pulls at the bottom of the list to AlertListRefreshListener; each of
 * the three is given this activity. WeiyiListAdapter draws each AlertListInfo with a title, a time
 * and a new-item marker.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AlertListInfoActivity extends BaseActivity implements
		View.OnClickListener {
	PullToRefreshListView listView;
	WeiyiListAdapter adapter;
	String type;
	/**
	 * The adapter holds this same list object, so entries added here appear once the adapter is
	 * told that the data changed.
	 */
	List<AlertListInfo> alertList = new ArrayList<AlertListInfo>();
	RelativeLayout titleLayout;
	private String alarmTitle;
	/**
	 * Page requested by the next loadAlerts call; it starts at 1, and any value of zero or below
	 * is sent as 1.
	 */
	int page = 1;
	BaseActivity.JsonCallback responseListener = new AlertListResponseHandler(this);
	BaseActivity.ErrorCallback failureListener = new AlertListBackListener(this);

	/**
	 * Asks for one page of 20 alerts of the current type.
	 */
	final void loadAlerts() {
		Map<String, String> headMap = new HashMap<String, String>();
		PreferenceStore store = new PreferenceStore(Applications.getContext(), "user");
		String unique_id = store.get("eId", String.class);
		headMap.put("uniqueId", unique_id);
		String token = store.get("token", String.class);
		headMap.put("token", token);
		String uid = store.get("uid", String.class);
		headMap.put("uid", uid);
		headMap.put("type", type);
		headMap.put("limit", "20");
		String lasttime = null;
		// an unrecognised type sends no "lasttime" at all
		boolean knownType = true;
		// Each known type reads its own saved value, stored under the type name plus "_lasttime";
		// for example, overspeed reads overspeed_lasttime.
		if (type.equals("leaveFence")) {
			lasttime = store.get("leaveFence_lasttime", String.class);
		} else if (type.equals("dragCarAlarm")) {// 拖车
			lasttime = store
					.get("dragCarAlarm_lasttime", String.class);
		} else if (type.equals("fatigueDriving")) {// 疲劳
			lasttime = store.get("fatigueDriving_lasttime",
					String.class);
		} else if (type.equals("lowVoltage")) {// 低电
			lasttime = store.get("lowVoltage_lasttime", String.class);
		} else if (type.equals("vibration")) {// 振动
			lasttime = store.get("vibration_lasttime", String.class);
		} else if (type.equals("collision")) {// 碰撞
			lasttime = store.get("collision_lasttime", String.class);
		} else if (type.equals("canOrObdModuleFault")) {// obd
			lasttime = store.get("canOrObdModuleFault_lasttime",
					String.class);
		} else if (type.equals("overspeed")) {// 超速
			lasttime = store.get("overspeed_lasttime", String.class);
		} else if (type.equals("fuelChanged")) {// 油量
			lasttime = store.get("fuelChanged_lasttime", String.class);
		} else {
			knownType = false;
		}
		// For a known type, a missing or empty saved value is sent as an empty string, so the key
		// is still present in the request.
		if (knownType) {
			if (!TextUtils.isEmpty(lasttime) && lasttime != null) {
				headMap.put("lasttime", lasttime);
			} else {
				headMap.put("lasttime", "");
			}
		}
		// Example: page 3 is sent as "3", while page 0 or -1 is sent as "1".
		if (page <= 0) {
			headMap.put("page", "1");
		} else {
			headMap.put("page", "" + page);
		}
		JSONObject params = new JSONObject(headMap);
		// Success is routed through createListener(responseListener) and failure through
		// createErrorListener(failureListener), both built by BaseActivity.
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "alarm/getAlarmList",
				params.toString(), createListener(responseListener), createErrorListener(failureListener), this), this);
	}

	private void initViews() {
		findViewById(R.id.return_button).setOnClickListener(this);
		TextView titleTv = (TextView) findViewById(R.id.alarm_title);
		// alarmTitle must already hold the intent extra; onCreate reads it before calling
		// initViews.
		titleTv.setText(alarmTitle);
		titleLayout = (RelativeLayout) findViewById(R.id.alarm_relativelayout);
		listView = (PullToRefreshListView) findViewById(R.id.el_list);
		adapter = new WeiyiListAdapter(this, alertList);
		listView.setAdapter(adapter);
		// Only a pull at the bottom of the list triggers AlertListRefreshListener; pulling from
		// the top does nothing.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		// 设置事件监听器
		listView.setOnRefreshListener(new AlertListRefreshListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			finish();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_list);
		Intent intent = getIntent();
		alarmTitle = intent.getStringExtra("title");
		// title and type must be set before initViews and loadAlerts run, because both methods
		// read them.
		type = intent.getStringExtra("type");
		initViews();
		loadAlerts();

	}

	/**
	 * One alert row: title and time are shown as text, and a flag of "1" marks the row as new.
	 */
	public class AlertListInfo implements Serializable {
		private String title;
		private String time;
		private String flag;

		public String getFlag() {
			return flag;
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Adapts alertList for the list view; its rows are for display only.
	 */
	public class WeiyiListAdapter extends BaseAdapter {
		private List<AlertListInfo> alerts;
		protected LayoutInflater inflater;

		public WeiyiListAdapter(Context c, List<AlertListInfo> alerts) {
			this.alerts = alerts;
			inflater = LayoutInflater.from(c);
		}

		/**
		 * Returning false here and in isEnabled makes every row unselectable and unclickable.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getCount() {
			return alerts.size();
		}

		@Override
		public Object getItem(int position) {
			return alerts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		class ViewHolder {
			public TextView titleTv;
			public ImageView newImg;
			public TextView timeTv;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when none is recycled and caches its three views in a ViewHolder
			// tag, so reused rows skip findViewById.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.activity_alarm_list_item, null);
				holder = new ViewHolder();
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.title);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time);
				holder.newImg = (ImageView) convertView
						.findViewById(R.id.new_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleTv.setText(alerts.get(position).getTitle());
			holder.timeTv.setText(alerts.get(position).getTime());

			// Both branches set visibility because a recycled row may still show the marker of the
			// alert it displayed before.
			if ("1".equals(alerts.get(position).getFlag())) {
				holder.newImg.setVisibility(View.VISIBLE);
			} else {
				holder.newImg.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
}
