/*
 * Lets the user pick a province and then a city from two lists. onCreate wires both adapters to
 * the activity's provinces and cities lists and then posts getProvinces, whose reply goes to
 * ProvinceLoadCallback. loadCities posts a province id to getCitysByProvinceId, and its reply goes
 * to CityLoadCallback. Taps go to SelectCityItemClickListener for provinces and
 * SelectCityResultListener for cities. Each adapter keeps a reference to the list object it was
 * given, so code that refreshes a list must change that same object in place rather than assign a
 * new list to the field.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.FastFindListView;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds header rows (isHeader true, shown by firstLetter) mixed with province rows, in the
	 * order the list displays them.
	 */
	ArrayList<ProvinceItem> provinces  = new ArrayList<ProvinceItem>();
	ArrayList<CityItem> cities = new ArrayList<CityItem>();
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	ListView provinceList;
	ListView cityList;
	/**
	 * Index of the highlighted province row; -1 matches no position, so no row is highlighted
	 * until it is set.
	 */
	int selectedPosition = -1;
	
	private FastFindListView.FindListener fastFindListener = new SelectCityPositionFinder(this);
	private AdapterView.OnItemClickListener provinceClickListener = new SelectCityItemClickListener(this);
	private AdapterView.OnItemClickListener cityClickListener = new SelectCityResultListener(this);
	
	/**
	 * Sends {"id": provinceId} with the id as text, so 13 becomes "13"; the reply goes to
	 * citiesCallback.
	 */
	void loadCities(int provinceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", provinceId + "");
		JSONObject json = new JSONObject(params);
		PostJsonRequest  request = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "common/getCitysByProvinceId", 
	    		json.toString(), responseListener(citiesCallback), errorListener(), this);
	  request.enableCancelListener();
	  RequestManager.addRequest(request, this);
	}
	/**
	 * Must run after setContentView, since every view here is looked up by id in that layout.
	 */
	private void initViews() {
		findViewById(R.id.selectcar_return).setOnClickListener(this);
		provinceList = (ListView)findViewById(R.id.select_car_type_list);
		cityList = (ListView)findViewById(R.id.select_car_series_list);
		provinceAdapter = new ProvinceAdapter(provinces);
		cityAdapter = new CityAdapter(cities);
		provinceList.setAdapter(provinceAdapter);
		provinceList.setOnItemClickListener(provinceClickListener);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(cityClickListener);
	}
	
	private void loadProvinces() {
		PostJsonRequest  request = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "common/getProvinces", 
    		"", responseListener(provincesCallback), errorListener(), this);
		request.enableCancelListener();
	  RequestManager.addRequest(request, this);
	}
	
	Handler handler = new SelectCityHandler(this);
	
	BaseActivity.JsonCallback provincesCallback = new ProvinceLoadCallback(this);
	BaseActivity.JsonCallback citiesCallback = new CityLoadCallback(this);
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selectcar_return) {
			finish();
		}
	}
	
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_selectcity);
      // Views and adapters are set up before loadProvinces sends its request, so the lists and
      // adapters exist when the reply arrives.
      initViews();
      loadProvinces();
  }
  
  /**
   * One row of the province list; a header row shows firstLetter as its text and a province row
   * shows name.
   */
  class ProvinceItem {
  	
  	public boolean isHeader = false;
  	public int id = 0;
  	public String name = "";
  	public String code = "";
  	public int order = 0;
  	public String pinyin = "";
  	public String firstLetter = "";
  	
  }
  class CityItem {
    	public int id = 0;
    	public String name = "";
    	public String code = "";
    	public int order = 0;	 
  }
  
  
  class CityAdapter extends BaseAdapter {
  	public ArrayList<CityItem> cities;
  	
  	
  	public CityAdapter(ArrayList<CityItem> cities) {
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Text is set on every call, new or recycled, so a reused row never keeps the previous
		 * city name.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityItem item = cities.get(position);
			if (convertView == null) {
				
				convertView = getLayoutInflater().inflate(R.layout.item_select_car_series, null);
				CityHolder holder = new CityHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.select_car_series_item_text);
				holder.titleView.setText(item.name);
				convertView.setTag(holder);
			} else {
				CityHolder holder = (CityHolder)convertView.getTag();
				holder.titleView = (TextView)convertView.findViewById(R.id.select_car_series_item_text);
				holder.titleView.setText(item.name);
			}
			return convertView;
		}
		
		private class CityHolder {
			public TextView titleView;
		}
		
  }

  /**
   * Shows two kinds of rows, letter headers and provinces, told apart by isHeader.
   */
  class ProvinceAdapter extends BaseAdapter {
	public ArrayList<ProvinceItem> items;
	public ImageLoaderHelper loader;
	
	public ProvinceAdapter(ArrayList<ProvinceItem> items) {
		this.items = items;
		this.loader = new ImageLoaderHelper(SelectCityActivity.this);
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Picks the layout by view type: 0 inflates the letter header layout, 1 the province layout.
	 * ListView only hands back a convertView of the same type, so the holder from getTag always
	 * belongs to the matching layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProvinceItem item = items.get(position);
		
		if (convertView ==null) {
			
			Log.i("asdf", "convertView is null position = "+ position);
			
			if (getItemViewType(position) == 0) {
				convertView = getLayoutInflater().inflate(R.layout.item_select_car_type_char, null);
				ProvinceHolder holder = new ProvinceHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.select_car_type_item_char_text);
				holder.titleView.setText(item.firstLetter);
				convertView.setTag(holder);
			} else {
				convertView = getLayoutInflater().inflate(R.layout.item_select_provinces_type, null);
				ProvinceHolder holder = new ProvinceHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.select_car_type_item_text);
				holder.titleView.setText(item.name);
				convertView.setTag(holder);
			}
			
			
		} else {
			
			Log.i("asdf", "convertView is not null  position= "+ position);
			ProvinceHolder holder = (ProvinceHolder)convertView.getTag();
			// A header row shows its letter, the one SelectCityPositionFinder looks for.
			if (getItemViewType(position) == 0) {
				holder.titleView.setText(item.firstLetter);
				Log.i("asdf", "ViewType = 0");
			} else {
				holder.titleView.setText(item.name);
				Log.i("asdf", "ViewType = 1");
			}
			
		}
		
		// Every row sets its background, so a recycled row that was highlighted loses the
		// highlight unless its new position equals selectedPosition.
		if (SelectCityActivity.this.selectedPosition == position) {
			convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.item_selected_background_car_type));	
		} else {
			convertView.setBackgroundDrawable(convertView.getContext().getResources().getDrawable(R.drawable.actionbar_transparent_bg_state));
		}
		
		return convertView;
	}
	
	private class ProvinceHolder {
		public TextView titleView;
	}

	/**
	 * Two types, matching the 0 and 1 from getItemViewType, let ListView keep separate recycle
	 * pools for headers and provinces.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		ProvinceItem item = items.get(position);
		if (item.isHeader == true) {
			return 0;
		} else {
			return 1;
		}
	}
	/**
	 * Header rows are disabled, so they cannot be clicked and the province click listener only
	 * receives province positions.
	 */
	@Override
  public boolean isEnabled(int position) {
      if (items.get(position).isHeader) {
      	return false;
      } else { 
      	return true; 
      }
  }
	
  }
}
