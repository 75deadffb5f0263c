/*
 * Builds IllegalActivity.Queryillegal records from a JSON reply's "record" array, replacing the
 * activity's illegalRecords, and opens IllegalDetailActivity with them as the "data" parcelable
 * list; a reply without "record" changes nothing.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import org.json.JSONArray;
import org.json.JSONObject;

class IllegalRecordCallback implements BaseActivity.JsonCallback {

    IllegalActivity activity;
    
    IllegalRecordCallback(IllegalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(JSONObject result) {
        Log.d("main...Queryillegal", "...查询结果......:" + result.toString());
        try {
            if (result.has("record")) {

                JSONArray jsonarray = result.getJSONArray("record");
                activity.illegalRecords.clear();
                for (int i = 0; i < jsonarray.length(); i++) {
                    // Mapping: date to time, area to address, act to content, fen to score, money
                    // to price. Score and price must be ints and these keys must exist, or the
                    // exception ends the whole loop.
                    IllegalActivity.Queryillegal queryillegal = new IllegalActivity.Queryillegal();
                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                    queryillegal.time = jsonObject.getString("date");
                    queryillegal.address = jsonObject.getString("area");
                    queryillegal.content = jsonObject.getString("act");
                    queryillegal.score = jsonObject.getInt("fen");
                    queryillegal.price = jsonObject.getInt("money");
                    // The same car-number text from the activity's screen is stamped on every
                    // record.
                    queryillegal.cardNo = ((TextView) activity.findViewById(R.id.car_num)).getText().toString();
                    // optString gives an empty string when "handled" is absent, so this is the
                    // only optional key.
                    queryillegal.handled = jsonObject.optString("handled");
                    activity.illegalRecords.add(queryillegal);
                }
                // Reached only if every entry parsed; a failure above leaves illegalRecords partly
                // filled and opens nothing.
                Intent intent = new Intent(activity, IllegalDetailActivity.class);
                intent.putParcelableArrayListExtra("data",
                        activity.illegalRecords);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
