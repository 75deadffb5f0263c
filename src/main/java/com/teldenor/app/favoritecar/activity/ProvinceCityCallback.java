/*
 * Fills the province spinner from the response. It stores the "provincecitys" array on the
 * activity, appends each entry's "province" name to provinceList, and then builds the adapter. A
 * JSONException stops the loop, but the spinner is still given the provinces added so far.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.adapter.StringArrayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class ProvinceCityCallback implements BaseActivity.JsonCallback {
    final IllegalActivity activity;

    ProvinceCityCallback(IllegalActivity activity) { this.activity = activity; }

    @Override
    public void onResult(JSONObject response) {
        try {
            activity.provinceCityArray = response.getJSONArray("provincecitys");
            for (int i = 0; i < activity.provinceCityArray.length(); i++) {
                JSONObject item = activity.provinceCityArray.getJSONObject(i);
                activity.provinceList.add(item.getString("province"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringArrayAdapter provinceAdapter = new StringArrayAdapter(
                activity, activity.provinceList);
        activity.provinceSpinner.setAdapter(provinceAdapter);
        // The listener is attached only after the adapter and the initial selection of position 0,
        // without animation, are in place.
        activity.provinceSpinner.setSelection(0, false);
        activity.provinceSpinner.setOnItemSelectedListener(activity.provinceSelectedListener);
    }
}
