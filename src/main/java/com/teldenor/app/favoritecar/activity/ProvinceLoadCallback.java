/*
 * Appends provinces from a JSON reply's "provinces" array to SelectCityActivity's list and
 * refreshes its adapter; a null reply or a missing array returns without touching either.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProvinceLoadCallback implements BaseActivity.JsonCallback {

    SelectCityActivity activity;
    
    ProvinceLoadCallback(SelectCityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(JSONObject provinces) {
        if (provinces == null) {
            return;
        }
        JSONArray items = null;
        try {
            items = provinces.getJSONArray("provinces");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (items == null) {
            return;
        }
        // Entries are added to the existing list; it is not cleared first.
        for (int i = 0; i < items.length(); i++) {
            try {
                SelectCityActivity.ProvinceItem item = activity.new ProvinceItem();
                JSONObject o = items.getJSONObject(i);
                // An entry needs an int "id" and string "name" and "pinyin"; one that fails is
                // skipped before being added, and the loop carries on.
                item.id = o.getInt("id");
                item.name = o.getString("name");
                item.pinyin = o.getString("pinyin");
                activity.provinces.add(item);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.provinceAdapter.notifyDataSetChanged();
    }

}
