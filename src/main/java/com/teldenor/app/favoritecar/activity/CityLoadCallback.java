/*
 * Fills SelectCityActivity's city list from a JSON reply. A null reply leaves the list untouched,
 * but any other reply empties it before parsing, so a reply without a readable "citys" array
 * leaves the list empty.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the activity's cities list with the city names from the "citys" array, then refreshes
 * its adapter.
 */
class CityLoadCallback implements BaseActivity.JsonCallback {

    SelectCityActivity activity;

    CityLoadCallback(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject citys) {
        if (citys == null) {
            return;
        }
        // Cleared before parsing, so if getJSONArray below throws, the list stays empty and the
        // adapter is not notified.
        activity.cities.clear();
        JSONArray items = null;
        try {
            items = citys.getJSONArray("citys");
            if (items.length() == 0 && items == null) {
                return;
            }
            for (int i = 0; i < items.length(); i++) {
                // Each entry has its own try, so an entry without a string "name" is skipped and
                // the rest still load.
                try {
                    SelectCityActivity.CityItem item = activity.new CityItem();
                    String itemName = items.getJSONObject(i).getString("name");
                    item.name = itemName;
                    activity.cities.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.cityAdapter.notifyDataSetChanged();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

}
