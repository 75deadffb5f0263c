/*
 * Parses one vehicle check reply into fields on CheckInfoctivity and schedules the next poll.
 * errorCode "1" hands the activity to the session's expiry handling. "0" stops the scanner, copies
 * the status flags, per-row readings, optional fault data and numbered remarks, and then posts
 * refreshTask again after refreshIntervalMs. Any other code, or a JSONException before the final
 * post, ends polling because nothing is rescheduled.
 */
package com.teldenor.app.favoritecar.activity;

import android.util.Log;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckInfoResponseListener implements BaseActivity.JsonCallback {
    final CheckInfoctivity activity;

    CheckInfoResponseListener(CheckInfoctivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(JSONObject response) {
        try {
            // getString throws when errorCode is absent, and the catch below then skips both
            // branches.
            String errorCode=response.getString("errorCode");
            if (errorCode.equals("1")){
                Applications.getInstance().getSession().onSessionExpired(activity);
                return;
            }else if (errorCode.equals("0")){
                activity.scanView.stopScan();
                JSONObject result=response.getJSONObject("result");
                Log.d("main........","89898....."+response.toString());
                // optString gives "" for a missing key, so absent flags overwrite earlier values
                // with empty strings.
                activity.mark=result.optString("mark");
                activity.doorOpened=result.optString("doorOpened");
                activity.headlightOpened=result.optString("headlightOpened");

                Log.d("main........","89898.....doorOpened="+activity.doorOpened);
                JSONArray dataArray=result.getJSONArray("data");

                for (int i=0;i<dataArray.length();i++){
                    // readings is never cleared, so each poll appends its rows after the earlier
                    // ones.
                    CheckInfoctivity.CarReading reading=activity.new CarReading();
                    JSONObject jsonObjectItem = dataArray.getJSONObject(i);
                    reading.voltage= jsonObjectItem.optString("controlModuleVoltage");
                    // Only voltages that contain a dot are reformatted to two decimals, e.g.
                    // "12.3456" becomes "12.35" while "12" is kept as is.
                    DecimalFormat df=new DecimalFormat("#######0.00");
                    if( reading.voltage.contains(".")){
                        reading.voltage= df.format(Double.parseDouble( reading.voltage));
                    }
                    reading.coolantTemp = jsonObjectItem
                            .optString("coolantTemp");
                    reading.fuelConsumption = jsonObjectItem
                            .optString("fuelConsumptionPerHundredKM");
                    reading.inletTemp = jsonObjectItem
                            .optString("inletTemp");
                    reading.fuel =  jsonObjectItem.optString("fuel");
                    reading.rpm =  jsonObjectItem.optString("rpm");
                    reading.load =  jsonObjectItem
                            .optString("load");
                    reading.speed = jsonObjectItem.optString("speed");
                    reading.time = jsonObjectItem.optString("time");
                    activity.readings.add(reading);
                }
                // faultcode is optional; when it is absent, faultCount and faultDetails keep the
                // values from the previous poll.
                if(result.has("faultcode")){
                    JSONObject faultcodeObject=result.getJSONObject("faultcode");
                    activity.faultCount = faultcodeObject.optString("faultcount");
                    activity.faultDetails = faultcodeObject
                            .optString("faultlist");
                }
                // A fresh buffer on each reply keeps remarks from piling up across polls, unlike
                // readings.
                activity.logBuffer = new StringBuffer();
                if( result.has("markremark")){
                    JSONArray mjson = result.getJSONArray("markremark");
                    // Numbering starts at 1 and a newline goes only between entries, so two
                    // remarks "a" and "b" give "1.a\n2.b".
                    for (int i = 1; i <= mjson.length(); i++) {
                        JSONObject jsonObject2 = mjson.getJSONObject(i - 1);
                         activity.logBuffer.append(i + ".");
                         activity.logBuffer.append(jsonObject2.getString("detail"));
                        if (i < mjson.length())
                             activity.logBuffer.append("\n");
                    }
                }
                // The next poll is scheduled only here, after a successful "0" reply has been
                // parsed all the way through.
                activity.handler.postDelayed(activity.refreshTask, activity.refreshIntervalMs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
