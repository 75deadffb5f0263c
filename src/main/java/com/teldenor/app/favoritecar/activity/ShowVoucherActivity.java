/*
 * Lists the vouchers handed over in the starting intent without letting them be clicked. onCreate
 * reads title, sub_title and the serialized list under vocherListInfo. initViews then sets both
 * titles and binds VoucherAdapter to that list, and red_gb closes the screen.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.VocherListInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowVoucherActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * onCreate replaces this empty list with the intent's list, so a caller that omits
	 * vocherListInfo leaves it null when the adapter first counts rows.
	 */
	private List<VocherListInfo> vouchers = new ArrayList<VocherListInfo>();
	private ListView voucherList;
	private String title;
	private String subTitle;
	private VoucherAdapter adapter;
	/**
	 * Runs after onCreate has read the intent, so the adapter receives the intent's list and not
	 * the initial empty one.
	 */
	private void initViews() {
		findViewById(R.id.red_gb).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.main_title);
		TextView subTitleView = (TextView) findViewById(R.id.sub_title);
		titleView.setText(title);
		subTitleView.setText(subTitle);
		voucherList = (ListView)findViewById(R.id.red_listview);
		adapter = new VoucherAdapter(this, vouchers);
		voucherList.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.red_gb) {
			
			this.finish();
		}
	}
	
	public class VoucherAdapter extends BaseAdapter{

		private List<VocherListInfo> vouchers;

		protected LayoutInflater inflater;

		class VoucherHolder {
			public TextView titleView;
			public TextView priceView;
			public TextView descView;
		}

		public VoucherAdapter(Context context,List<VocherListInfo> info_infos) {
			this.vouchers = info_infos;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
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

		/**
		 * Inflates and looks up the three views only for a new row; a recycled row reuses them
		 * from its tag, and all three texts are reset each time.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VoucherHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.showvoucherdata_item, null);
				holder = new VoucherHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.title);
				holder.priceView = (TextView)convertView.findViewById(R.id.price);
				holder.descView = (TextView)convertView.findViewById(R.id.desc);
				convertView.setTag(holder);
			} else {
				holder = (VoucherHolder) convertView.getTag();
			}
			holder.titleView.setText(vouchers.get(position).getTitle());
			// Prepends the yuan sign, so a price of 20 shows as ￥20.
			holder.priceView.setText("￥" + vouchers.get(position).getPrice());
			holder.descView.setText(vouchers.get(position).getDesc());
			return convertView;
		}
		
		/**
		 * Together with isEnabled this marks every row disabled, so the list shows no press state
		 * and fires no item clicks.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			
			return false;
		}
		
		@Override
		public boolean isEnabled(int position) {
			
			return false;
		}
	}
	/**
	 * getSerializableExtra returns Serializable, so the cast to a list is unchecked; a value under
	 * that key that is not a List fails here with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showvoucherdata);
		Intent cardData = getIntent();
		title = cardData.getStringExtra("title");
		subTitle = cardData.getStringExtra("sub_title");
		vouchers = (List<VocherListInfo>) cardData.getSerializableExtra("vocherListInfo");
		initViews();
	}
}
