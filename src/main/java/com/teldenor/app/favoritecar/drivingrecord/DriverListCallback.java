/*
 * Handles the JSON reply listing driving records for DrivingrecordActivity. On code "0" it
 * rebuilds the activity's shared records list, one DayRecord per driverList entry in server order,
 * then redraws selectedCalendar's month through showMonth; a JSONException is only printed.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DriverListCallback implements BaseActivity.JsonCallback {
    final DrivingrecordActivity activity;

    DriverListCallback(DrivingrecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        try {
            String responseCode = response.getString("errorCode");
            // Code "1" goes to the session's expiry handling. Codes other than "0" and "1"
            // leave the records as they were.
            if(responseCode.equals("1")) {
                Applications.getInstance().getSession().onSessionExpired(activity);
            }
            else if("0".equals(responseCode)) {
                // Clearing comes before parsing, so a JSONException on a later entry leaves the
                // list holding only the entries read so far, and showMonth is then skipped.
                activity.records.clear();
                JSONArray driverList = ((JSONObject) response.get("result")).getJSONArray("driverList");
                int i = 0;
                while(i < driverList.length()) {
                    activity.records.add(DrivingrecordActivity.DayRecord.fromJson(driverList.getJSONObject(i)));
                    ++i;
                }

                activity.showMonth(activity.selectedCalendar);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
