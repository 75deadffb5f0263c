/*
 * Builds the province and city lists from the provincecitys array: first every province name, then
 * for each province its list of city names, kept index-aligned so cities.get(i) belongs to
 * provinces.get(i), and finally sets a new CityListAdapter.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListCallback implements BaseActivity.JsonCallback {
    final SelectProviceCity activity;

    CityListCallback(SelectProviceCity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        try {
            // A missing array or field throws JSONException, which is only logged; entries added
            // so far stay and the adapter is not set.
            JSONArray array = json.getJSONArray("provincecitys");
            for (int i = 0; i < array.length(); i++) {
                JSONObject ob = array.getJSONObject(i);
                activity.provinces.add(ob.getString("province"));
            }
            for (int i = 0; i < activity.provinces.size(); i++) {
                List<String> citylist = new ArrayList<String>();
                JSONArray cityArray = array.getJSONObject(i).getJSONArray("citys");
                for (int j = 0; j < cityArray.length(); j++) {
                    citylist.add(cityArray.getJSONObject(j).getString("city"));
                }
                activity.cities.add(citylist);
            }
            activity.cityAdapter = activity.new CityListAdapter(activity);
            activity.listView.setAdapter(activity.cityAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
