/*
 * Parses a page of appointment records into BookRecord objects and appends them to
 * UnBookActivity's records. It also adjusts pageNo for empty pages and switches between the
 * no-data view and the list.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.BookRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnBookResponseListener implements BaseActivity.JsonCallback {
    final UnBookActivity activity;

    UnBookResponseListener(UnBookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            int recordCount = response.getInt("recordCount");
            JSONArray recordList = response.getJSONArray("recordList");
            // An empty first page sets pageNo to 0 and shows the no-data view; it returns before
            // onRefreshComplete is called.
            if ((recordCount == 0 || recordList.length() == 0)&& activity.pageNo == 1) {
                activity.pageNo -= 1;
                activity.showNoData();
                return;
            } else {
                activity.showList();
            }

            // An empty later page rolls pageNo back by one, e.g. 3 becomes 2, and the refresh
            // indicator is still completed below.
            if (recordCount <= 0 || recordList.length() <= 0) {
                activity.pageNo -= 1;
            }
            // Rows are appended without clearing; only refresh() empties records before a reload.
            for (int i = 0; i < recordList.length(); i++) {
                JSONObject object = recordList.getJSONObject(i);
                BookRecord bookRecord = new BookRecord();
                bookRecord.setImgUrl(object.getString("imgUrl"));
                bookRecord.setBusinessName(object.getString("businessName"));
                bookRecord.setAppointmeStatus(object
                        .getString("appointmeStatus"));
                bookRecord.setAppointmentPrice(object
                        .getString("appointmentPrice"));
                bookRecord.setAppiontmentTime(object
                        .getString("appiontmentTime"));
                bookRecord.setAppointmentCode(object
                        .getString("appointmentCode"));
                bookRecord.setAppointmentId(object.getString("appointmentId"));
                bookRecord.setProjectId(object.getString("projectId"));
                bookRecord.setBusinessId(object.getString("businessId"));
                bookRecord.setBusinessType(object.getString("businessType"));
                bookRecord.setProjectName(object.getString("projectName"));
                activity.records.add(bookRecord);
            }
            // A JSONException in any row skips both the notify and onRefreshComplete, leaving the
            // pull indicator running.
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
