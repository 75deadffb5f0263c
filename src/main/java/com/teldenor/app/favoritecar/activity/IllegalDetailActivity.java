/*
 * Lists the violation records passed in through the "data" parcelable extra, split into handled
 * ("1") and unhandled ("0") groups, and lets the pay button switch the list between them. onCreate
 * binds the views, then loadData groups the records and shows either the no-violation view or the
 * list, then the listeners are attached. payState records which group is shown, and onClick flips
 * it and attaches a new adapter.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.adapter.ListDataAdapter;
import com.teldenor.app.favoritecar.adapter2.IllegalRecordHolder;
import com.teldenor.app.favoritecar.adapter2.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章记录查询结果
 *
 */
@SuppressWarnings("unchecked")
public class IllegalDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Replaced in loadData by the intent's list, which may be null.
	 */
	private ArrayList<IllegalActivity.Queryillegal> queryList = new ArrayList<IllegalActivity.Queryillegal>();
	/**
	 * Records whose handled is "0"; filled once in loadData.
	 */
	private ArrayList<IllegalActivity.Queryillegal> unpaidList = new ArrayList<IllegalActivity.Queryillegal>();
	/**
	 * Records whose handled is "1"; filled once in loadData.
	 */
	private ArrayList<IllegalActivity.Queryillegal> paidList = new ArrayList<IllegalActivity.Queryillegal>();
	private ListView illegalListView;
	/**
	 * 0 shows paidList and 1 shows unpaidList; it starts at 0, so the handled records appear
	 * first.
	 */
	private int payState = 0;
	private IllegalDetailAdapter adapter = null;

	private Button payButton;
	private RelativeLayout wucheView;
	private RelativeLayout wucheXinxi;
	private RelativeLayout wuwzView;
	private RelativeLayout noMessageView;
	private RelativeLayout wucheXinxiView;
	private void bindViews() {
		wucheView = (RelativeLayout) findViewById(R.id.wuche_view);
		wucheXinxi =(RelativeLayout)findViewById(R.id.wuche_xinxi);
		wuwzView = (RelativeLayout)findViewById(R.id.wuwz_view);
		noMessageView = (RelativeLayout) findViewById(R.id.no_message_view);
		wucheXinxiView = (RelativeLayout)findViewById(R.id.wuche_xinxi_view);

		payButton = (Button) findViewById(R.id.isPay_btn);
		illegalListView = (ListView) findViewById(R.id.illegal_lv);
	}

	private void bindListeners() {
		findViewById(R.id.return_button).setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_detail);

		// bindViews must run first: loadData sets visibility and the adapter on those views, and
		// bindListeners uses payButton.
		bindViews();
		loadData();
		bindListeners();
	}

	/**
	 * 获取上级页面传过来的数据
	 */
	private void loadData() {
		Intent intent = getIntent();
		queryList = intent.getParcelableArrayListExtra("data");
		// With no "data" extra the no-violation view is shown and the record view hidden; an empty
		// list gets the same treatment below.
		if (queryList == null) {
			wuwzView.setVisibility(View.VISIBLE);
			wucheXinxi.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < queryList.size(); i++) {
				// A record whose handled is neither "1" nor "0", including null, goes into neither
				// list and is never shown.
				IllegalActivity.Queryillegal queryillegal = queryList.get(i);
				Log.d("test...", "..." + queryillegal.toString());
				// 根据handled来分组
				if ("1".equals(queryillegal.handled)) {
					paidList.add(queryillegal);
				} else if ("0".equals(queryillegal.handled)) {
					unpaidList.add(queryillegal);
				}

			}
			if (queryList.size() == 0) {
				wuwzView.setVisibility(View.VISIBLE);
				wucheXinxi.setVisibility(View.GONE);
			} else {
				if (payState == 0) {
					adapter = new IllegalDetailAdapter(null, paidList);
					
					
				} else if (payState == 1) {
					adapter = new IllegalDetailAdapter(null, unpaidList);
				}
				// The adapter is built with a null ListView, only the list.
				illegalListView.setAdapter(adapter);
				illegalListView.setDividerHeight(20);
			}
		}
	}

	/**
	 * Every row is bound through an IllegalRecordHolder; position plays no part in choosing the
	 * holder.
	 */
	class IllegalDetailAdapter extends ListDataAdapter<IllegalActivity.Queryillegal> {

		public IllegalDetailAdapter(AbsListView listView, List<IllegalActivity.Queryillegal> list) {
			super(listView, list);
		}

		@Override
		public ViewHolder<IllegalActivity.Queryillegal> createHolder(int position) {
			return new IllegalRecordHolder();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_button:
			this.finish();
			break;
		case R.id.isPay_btn:
			// Each press flips payState: from 0 it becomes 1 and unpaidList is shown, and from 1
			// it returns to 0 with paidList. A new adapter is created and attached on every press.
			if (payState == 0) {
				payState = 1;
				adapter = new IllegalDetailAdapter(null, unpaidList);
				adapter.setItems(unpaidList);
			} else if (payState == 1) {
				payState = 0;
				adapter = new IllegalDetailAdapter(null, paidList);
				adapter.setItems(paidList);
			}
			illegalListView.setAdapter(adapter);
			illegalListView.setDividerHeight(20);
			adapter.notifyDataSetChanged();
			break;
		}

	}

}
