/*
 * Lists the user's shipping addresses fetched from the server and lets the user add, edit, pick or
 * long-press one. onCreate reads the stored appId and the maintab4 flag, binds views, then posts
 * the address request whose response goes to addressCallback. deleteAddress posts a delete whose
 * response goes to refreshCallback. The flag decides whether rows can be picked: only when it is
 * false is a pick listener attached and rows get a stateful background. Any OK result from a
 * started activity empties addressList and fetches it again.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//配送地址activity
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {
	ListView addressListView;
	AddressAdapter adapter;
	private String appId;
	/**
	 * Backing list for the address rows; onActivityResult clears it before each reload.
	 */
	List<AddressInfo> addressList = new ArrayList<AddressInfo>();
	/**
	 * Set from the maintab4 extra in onCreate; when true, rows cannot be picked and get a plain
	 * white background.
	 */
	private boolean fromMainTab = false;
	/**
	 * Sent to the add form as isSetDefaultAddress; onCreate resets it to "0".
	 */
	String defaultAddressFlag = "0"; // 默认地址
	
	JsonCallback addressCallback = new AddressListCallback(this);

	/**
	 * Renders each AddressInfo row, recycling views through an AddressViewHolder kept in the row's
	 * tag.
	 */
	public class AddressAdapter extends BaseAdapter {
		List<AddressInfo> addresses;
		protected LayoutInflater inflater;
		ShippingAddressActivity activity = ShippingAddressActivity.this;

		class AddressViewHolder {
			public TextView defaultLabel;
			public TextView nameText;
			public TextView phoneText;
			public TextView addressText;
			public ImageView editIcon;
			public RelativeLayout rowLayout;
		}

		public AddressAdapter(Context context, List<AddressInfo> addresses) {
			this.addresses = addresses;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AddressViewHolder holder;

			// Child views are looked up only for a newly inflated row, and setTag must run for
			// each of them, because a recycled row gets its holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_shippingaddress_adapter, null);
				holder = new AddressViewHolder();
				holder.defaultLabel = (TextView) convertView.findViewById(R.id.moren_image);
				holder.nameText = (TextView) convertView.findViewById(R.id.addr_name);
				holder.phoneText = (TextView) convertView.findViewById(R.id.addr_phone);
				holder.addressText = (TextView) convertView.findViewById(R.id.addr_address);
				holder.editIcon = (ImageView) convertView.findViewById(R.id.addr_edit);
				holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.listview_rela);
				convertView.setTag(holder);
			}
			else {
				holder = (AddressViewHolder) convertView.getTag();
			}
            
			// Rows that can be picked get the state-list drawable so a press shows feedback. This
			// matches bindViews, which attaches the pick listener only when fromMainTab is false.
			int bkColor;
            if (!fromMainTab) {
            	bkColor = R.drawable.action_item_white_bg_state;
            }
            else {
            	bkColor = R.color.white;
            }
			holder.rowLayout.setBackgroundResource(bkColor);
			// 初始化设置默认地址标签
			if ("1".equals(addresses.get(position).getIsDefault())) {
				holder.defaultLabel.setVisibility(View.VISIBLE);
			}
			else {
				holder.defaultLabel.setVisibility(View.GONE);
			}

			holder.nameText.setText(addresses.get(position).getName());
			holder.phoneText.setText(addresses.get(position).getPhone());
			// The region (getQuyu) and the street address are joined with no separator.
			String address = addresses.get(position).getQuyu() + addresses.get(position).getAddress();
			holder.addressText.setText(address);

			// A new edit listener is attached on each bind, so a recycled row carries its current
			// position rather than the old one.
			holder.editIcon.setOnClickListener(new AddressEditClickListener(this, position));
			return convertView;
		}
	}

	public ShippingAddressActivity() {
	}

	/**
	 * Posts the stored appId as a JSON body; the address list response is handled by
	 * addressCallback.
	 */
	final void loadAddresses() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", this.appId);

		JSONObject jsonObj = new JSONObject(params);
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "user/getcustomeraddress.action",
				jsonObj.toString(), createListener(addressCallback), createErrorListener(), this);

		request.enableCancelListener();
		RequestManager.addRequest(request, this);
	}

	JsonCallback refreshCallback = new AddressDeleteCallback(this);

	/**
	 * Posts the stored appId and the address id; the result is handled by refreshCallback.
	 */
	final void deleteAddress(AddressInfo address) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", this.appId);
		params.put("id", address.getId());

		JSONObject jsonObj = new JSONObject(params);
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "user/delcustomeraddress.action",
				jsonObj.toString(), createListener(refreshCallback), createErrorListener(), this), this);
	}

	/**
	 * Both buttons route to onClick. The long-click listener is always attached, but the pick
	 * listener only when fromMainTab is false, so this must run after that flag is read.
	 */
	private void bindViews() {
		findViewById(R.id.return_button).setOnClickListener(this);
		findViewById(R.id.add_address).setOnClickListener(this);
		addressListView = (ListView) findViewById(R.id.addr_listview);
		addressListView.setOnItemLongClickListener(new AddressLongClickListener(this));
		if (!fromMainTab) {
		  addressListView.setOnItemClickListener(new AddressPickListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any OK result empties the list and posts a fresh load.
		if (resultCode == RESULT_OK) {
			addressList.clear();
			loadAddresses();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.return_button) {
			finish();
		}
		else if (viewId == R.id.add_address) {
			// Opens the form in add mode with an empty id and the current default flag, using
			// request code 1.
			Intent intent = new Intent(this, Add_ShippingAddress_Activity.class);
			intent.putExtra("isadd", true);
			intent.putExtra("isSetDefaultAddress", defaultAddressFlag);
			intent.putExtra("id", "");
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shippingaddress);

		PreferenceStore userPrefs = new PreferenceStore(Applications.getInstance(), "user");
		appId = userPrefs.get("appId", String.class);
		defaultAddressFlag = "0";

		Intent intent = this.getIntent();
		// Read before bindViews, which branches on it, and before any row is drawn.
		fromMainTab = intent.getBooleanExtra("maintab4", false);

		bindViews();

		loadAddresses();
	}
}
