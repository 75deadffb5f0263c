/*
 * Province and city picker. onCreate reads the "location" and "selectcity" extras, posts the app
 * id to queryprovinceandcitys.action, and wires the expandable list to CityChildClickListener and
 * CityGroupClickListener; CityListAdapter draws provinces as groups and the matching city lists as
 * children. Confirming the location row returns the shown city text under "return", adds its
 * province under "shengfen" when no city was preselected, and flags MainTab0 when the confirmed
 * city differs from the preselected one.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectProviceCity extends BaseActivity implements
		android.view.View.OnClickListener
{

	private TextView cityTextView;
	ExpandableListView listView;
	CityListAdapter cityAdapter;
	private String locationText = "";

	String selectedCity= "";
	
	ArrayList<String> provinces = new ArrayList<String>();
	/**
	 * cities.get(i) holds the cities of provinces.get(i); the adapter and the province lookup in
	 * onClick both rely on the two lists lining up by index.
	 */
	ArrayList<List<String>> cities = new ArrayList<List<String>>();
	int selectedGroup = -1;

	BaseActivity.JsonCallback cityCallback = new CityListCallback(this);

	private void loadProvinceCities()
	{

		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", Applications.getAppId());

		JSONObject json = new JSONObject(map);
		String url = ApiConfig.BASE_URL + "trafficservice/queryprovinceandcitys.action";
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST, url, json.toString(),
				responseListener(cityCallback), errorListener(), this);
		RequestManager.addRequest(request, this);
	}

	private void initViews()
	{
		findViewById(R.id.title_city).setOnClickListener(this);


		cityTextView = (TextView) findViewById(R.id.locationcity);

		cityTextView.setText(locationText);
		findViewById(R.id.loccity_lin).setOnClickListener(this);

		listView = (ExpandableListView) findViewById(R.id.el_list);
		listView.setOnChildClickListener(new CityChildClickListener(this));
		listView.setOnGroupClickListener(new CityGroupClickListener(this));

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_city:
				finish();
				break;
			case R.id.loccity_lin:
				Intent intent = new Intent();

				// A different confirmed city than the preselected one sets MainTab0.newCitySelected so
				// the home tab runs its first-load path again.
				if (!TextUtils.isEmpty(selectedCity))
				{
					if (!selectedCity.equals(cityTextView.getText().toString()))
					{
						MainTab0.newCitySelected = true;
					}
				}

				// Only without a preselected city is the province looked up, by scanning for the
				// shown text.
				if (TextUtils.isEmpty(selectedCity))
				{
					for (int i = 0; i < provinces.size(); i++)
					{
						// The scan assumes cities has an entry for every province index, else
						// get(i) throws.
						for (int j = 0; j < cities.get(i).size(); j++)
						{
							if (cityTextView.getText().toString().equals(cities.get(i).get(j)))
							{
								intent.putExtra("shengfen", provinces.get(i));
								// This break leaves only the city loop, so the scan goes on
								// through later provinces, and a name found in provinces 2 and 5
								// ends with province 5's name in the extra.
								break;
							}
						}
					}
				}
				// Always the shown text, whether or not it matches selectedCity.
				intent.putExtra("return", cityTextView.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_provice_city);

		// Either extra may be null; onClick checks selectedCity with TextUtils.isEmpty before
		// calling equals on it.
		locationText = getIntent().getStringExtra("location");
		selectedCity = getIntent().getStringExtra("selectcity");
		loadProvinceCities();
		initViews();

	}

	/**
	 * View holders stored as row tags so recycled rows skip findViewById.
	 */
	private class ChildViewHolder
	{
		public TextView nameText;
	}

	private class GroupViewHolder
	{
		public TextView nameText;
		public ImageView icon;
	}

	/**
	 * Expandable adapter over the activity's provinces and cities lists: one group per province
	 * and, under group i, one child per entry of cities.get(i).
	 */
	public class CityListAdapter extends BaseExpandableListAdapter
	{

		private Context context = null;
		private LayoutInflater inflater;

		public CityListAdapter(Context context)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return false;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return cities.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			// Ids are positions, and hasStableIds returns false, so ids are not kept across data
			// changes.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			ChildViewHolder holder = null;
			// Inflate and tag only when nothing is recycled; both paths then set the name from the
			// lists.
			if (convertView == null)
			{
				holder = new ChildViewHolder();
				convertView = inflater.inflate(R.layout.item_child_select_city_adapter, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.select_city_item_text);// 正文
				convertView.setTag(holder);
			} else
			{
				holder = (ChildViewHolder) convertView.getTag();
			}
			holder.nameText.setText(cities.get(groupPosition).get(childPosition));
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			return cities.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return provinces.get(groupPosition);
		}

		@Override
		public int getGroupCount()
		{
			return provinces.size();
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			GroupViewHolder holder = null;
			// Group rows follow the same holder pattern, and the icon is reset on every bind so a
			// recycled row never keeps another group's expanded state.
			if (convertView == null)
			{
				holder = new GroupViewHolder();
				convertView = inflater.inflate(R.layout.item_select_city_adapter, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.select_city_item_text);// 正文
				holder.icon = (ImageView) convertView.findViewById(R.id.select_city_item_image);// 图标
				convertView.setTag(holder);
			} else
			{
				holder = (GroupViewHolder) convertView.getTag();
			}
			holder.nameText.setText(provinces.get(groupPosition).toString());
			// isExpanded switches the group icon between its expanded and collapsed images.
			if (isExpanded)
			{
				holder.icon.setBackgroundResource(R.drawable.dianj_chshi);
			} else
			{
				holder.icon.setBackgroundResource(R.drawable.chshi);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}

		@Override
		public boolean isEmpty()
		{
			return false;
		}

		@Override
		public void onGroupCollapsed(int groupPosition)
		{

		}

		@Override
		public void onGroupExpanded(int groupPosition)
		{

		}
	}
}
