/*
 * Turns the brand-list reply into a flat carTypes list: for each letter group in result.Character
 * it adds one header item, then one item per entry of its Brand array, and finally refreshes
 * carTypeAdapter. A null reply or an errorCode other than "0" returns with nothing added. New
 * items are appended after whatever carTypes already holds.
 */
package com.teldenor.app.favoritecar;

import android.util.Log;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarTypeResponseListener implements BaseActivity.JsonCallback {

    final SelectCarTypeActivity activity;

    CarTypeResponseListener(SelectCarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {

        Log.d("test", "selectCar......" + response);

        if (response == null)
            return;

        try {
            String errorCode = response.getString("errorCode");
            if (!"0".equals(errorCode))
                return;

            JSONObject result = (JSONObject) response.get("result");
            JSONArray characterArray = result.getJSONArray("Character");
            if (characterArray == null)
                return;

            for (int i = 0; i < characterArray.length(); i++) {
                // Each group has its own try, so a bad group is skipped while later groups still
                // load; items added before the failure stay, e.g. a header and its first brand
                // remain when the second brand lacks "Bname".
                try {
                    SelectCarTypeActivity.CarTypeItem headerItem = activity.new CarTypeItem();
                    JSONObject character = characterArray.getJSONObject(i);
                    JSONArray brandArray = character.getJSONArray("Brand");
                    int brandCount = brandArray.length();
                    // Groups with an empty Brand array get no header, so no bare letter row
                    // appears.
                    if (brandCount > 0) {
                        headerItem.isHeader = true;
                        // A header's typeId is the group's Id, not a brand id; CarTypeAdapter
                        // makes header rows disabled.
                        headerItem.typeId = character.getInt("Id");
                        headerItem.character = character.getString("Chara");
                        activity.carTypes.add(headerItem);
                    }

                    for (int j = 0; j < brandArray.length(); j++) {
                        JSONObject brand = brandArray.getJSONObject(j);
                        SelectCarTypeActivity.CarTypeItem typeItem = activity.new CarTypeItem();
                        typeItem.isHeader = false;
                        typeItem.typeId = brand.getInt("Id");
                        typeItem.typeCode = brand.getString("Bcode");
                        typeItem.typeName = brand.getString("Bname");
                        typeItem.typeCount = brand.getInt("Bnum");
                        typeItem.character = brand.getString("Character");
                        typeItem.photos = brand.getString("Photos");
                        activity.carTypes.add(typeItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // One refresh after all groups, even if some of them failed.
            activity.carTypeAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
