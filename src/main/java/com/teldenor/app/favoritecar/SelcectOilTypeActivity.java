/*
 * Shows a list of oil types: onCreate builds the list over an empty oilTypes, then posts to
 * car/getCarOilType with an empty body. The reply goes to OilTypeResponseHandler and row taps to
 * OilTypeItemClickListener, both handed this activity; the return button just finishes. initViews
 * must run before loadOilTypes so oilTypes and oilAdapter exist when the reply arrives.
 */
package com.teldenor.app.favoritecar;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.BaseActivity;

import java.util.ArrayList;

public class SelcectOilTypeActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	ArrayList<OilTypeItem> oilTypes;
	OilTypeAdapter oilAdapter;
	private ListView listView;

	/**
	 * Field initializers run at construction, before onCreate, so these helpers hold the activity
	 * before any view exists.
	 */
	BaseActivity.JsonCallback oilTypeCallback = new OilTypeResponseHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new OilTypeItemClickListener(
			this);

	private void initViews() {

		findViewById(R.id.selectoil_return).setOnClickListener(this);

		// oilTypes stays null until here; code touching it earlier would throw.
		oilTypes = new ArrayList<OilTypeItem>();
		listView = (ListView) findViewById(R.id.select_oil_type_list);
		oilAdapter = new OilTypeAdapter();
		listView.setAdapter(oilAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	Handler handler = new OilTypeFinishHandler(this);

	private void loadOilTypes() {

		String url = ApiConfig.BASE_URL + "car/getCarOilType";

		// The body is an empty string.
		PostJsonRequest request = new PostJsonRequest(
				Request.Method.POST, url, "", responseListener(oilTypeCallback),
				errorListener(), this);

		request.enableCancelListener();

		RequestManager.addRequest(request, this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.selectoil_return) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_selectoil);

		initViews();
		loadOilTypes();
	}

	class OilTypeAdapter extends BaseAdapter {

		private OilTypeAdapter() {
		}

		private class OilTypeViewHolder {

			public TextView textView;
		}

		@Override
		public int getCount() {
			return oilTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return oilTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;

			// The item is read before the branch so both the fresh and the recycled path set its
			// name.
			OilTypeItem item = oilTypes.get(position);
			if (convertView == null) {
				// Inflated with a null parent, so the list supplies layout params when it adds the
				// row.
				view = getLayoutInflater().inflate(R.layout.item_select_oil_type, null);
				OilTypeViewHolder holder = new OilTypeViewHolder();
				holder.textView = (TextView) view
						.findViewById(R.id.select_oil_type_item_text);
				holder.textView.setText(item.oilTypeName);
				view.setTag(holder);
			} else {
				view = convertView;
				// A recycled row always came from the branch above, which stored the holder as its
				// tag.
				OilTypeViewHolder holder = (OilTypeViewHolder) view.getTag();
				holder.textView.setText(item.oilTypeName);
			}

			return view;
		}
	}

	class OilTypeItem {

		public String oilTypeId;
		public String oilTypeCode;
		public String oilTypeName;
		public String oilTypeRemark;
	}
}
