/*
 * Parses a paged alert-list response into the activity's alertList and switches between the list
 * and the empty-data view. An errorCode of "1" hands the activity to the session's expiry
 * handling, "0" is parsed, and any other code resets page to 1 and shows the empty view. On
 * success it may step page back, stores the newest alert time for the current alert type when page
 * 1 loads, and appends one entry per row. It then ends the refresh animation and notifies the
 * adapter. JSON errors are only printed.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 警报列表请求回调处理器
 * 处理报警记录列表数据
 */
class AlertListResponseHandler implements BaseActivity.JsonCallback {

    final AlertListInfoActivity activity;

    AlertListResponseHandler(AlertListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        try {
            String errorCode = json.getString("errorCode");
            if (errorCode.equals("1")) {
                Applications.getInstance().getSession().onSessionExpired(activity);
                return;
            }
            if ("0".equals(errorCode)) {
                JSONObject result = json.getJSONObject("result");
                int count = result.optInt("count");
                // A page that returned nothing undoes the increment made by a pull-up; for
                // example, page 3 with count 0 drops back to 2, so the next pull-up asks for page
                // 3 again.
                if (count == 0 && activity.page > 1) {
                    activity.page--;
                }
                // When nothing is loaded at all, the empty view replaces the list, and this return
                // also skips onRefreshComplete and the adapter notification below.
                if (count == 0 && activity.alertList.size() == 0) {
                    activity.page = 1;
                    activity.titleLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    return;
                }

                activity.titleLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);

                JSONArray warningList = result.getJSONArray("rows");
                // The loop runs up to count, not rows.length(), so it needs count to be no larger
                // than the number of rows. Otherwise getJSONObject throws, the catch ends parsing,
                // and the rows added so far stay in alertList without an adapter refresh.
                for (int index = 0; index < count; index++) {
                    AlertListInfoActivity.AlertListInfo info = activity.new AlertListInfo();
                    JSONObject item = warningList.getJSONObject(index);

                    // 保存最新警报时间 (only page 1 starts with the newest)
                    if (index == 0 && activity.page == 1) {
                        // The first row of page 1 is stored as the latest time under the alert
                        // type followed by "_lasttime". A type other than the nine listed stores
                        // nothing.
                        PreferenceStore prefs = new PreferenceStore(Applications.getInstance(), "user");
                        if (activity.type.equals("leaveFence")) {
                            prefs.put("leaveFence_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("dragCarAlarm")) {
                            prefs.put("dragCarAlarm_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("fatigueDriving")) {
                            prefs.put("fatigueDriving_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("lowVoltage")) {
                            prefs.put("lowVoltage_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("vibration")) {
                            prefs.put("vibration_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("collision")) {
                            prefs.put("collision_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("canOrObdModuleFault")) {
                            prefs.put("canOrObdModuleFault_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("overspeed")) {
                            prefs.put("overspeed_lasttime", item.optString("systime"));
                        } else if (activity.type.equals("fuelChanged")) {
                            prefs.put("fuelChanged_lasttime", item.optString("systime"));
                        }
                    }

                    // optString gives an empty string for a missing field, so a row lacking
                    // remark, systime or isnew is still added.
                    info.setTitle(item.optString("remark"));
                    info.setTime(item.optString("systime"));
                    info.setFlag(item.optString("isnew"));
                    activity.alertList.add(info);
                }

                // onRefreshComplete() is called on the list view in both this path and the error path.
                activity.listView.onRefreshComplete();
                activity.adapter.notifyDataSetChanged();
            } else {
                // Any other error code resets paging and shows the empty view, but it leaves
                // alertList and the refresh state as they are.
                activity.page = 1;
                activity.titleLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
