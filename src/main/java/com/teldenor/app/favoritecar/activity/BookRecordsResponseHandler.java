/*
 * Parses one page of booking records from a JSON response and appends them to BookActivity's
 * records, then refreshes the adapter and ends the pull-to-refresh state. When a page yields
 * nothing, pageNo is rolled back by one, so the next pull-up asks for that same page again. A
 * JSONException from any missing key stops parsing midway: records already added stay in the list,
 * and onRefreshComplete is not reached.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.BookRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookRecordsResponseHandler implements BaseActivity.JsonCallback {

    final BookActivity bookActivity;

    BookRecordsResponseHandler(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) return;
        try {
            int num = response.getInt("recordCount");
            JSONArray jsonArray = response.getJSONArray("recordList");
            // An empty first page shows the empty view in place of the list and lowers pageNo from
            // 1 to 0.
            if (jsonArray.length() == 0 && bookActivity.pageNo == 1) {
                bookActivity.pageNo--;
                bookActivity.showEmpty();
                return;
            }
            bookActivity.showList();

            // On a later page, an empty array or a recordCount of 0 or less undoes the pull-up's
            // increment, so pageNo 3 goes back to 2.
            if (num <= 0 || jsonArray.length() <= 0) {
                bookActivity.pageNo--;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject recordObj = jsonArray.getJSONObject(i);
                BookRecord record = new BookRecord();
                record.setImgUrl(recordObj.getString("imgUrl"));
                record.setBusinessName(recordObj.getString("businessName"));
                record.setAppointmeStatus(recordObj.getString("appointmeStatus"));
                record.setAppointmentPrice(recordObj.getString("appointmentPrice"));
                record.setAppiontmentTime(recordObj.getString("appiontmentTime"));
                record.setAppointmentCode(recordObj.getString("appointmentCode"));
                record.setAppointmentId(recordObj.getString("appointmentId"));
                record.setProjectId(recordObj.getString("projectId"));
                record.setBusinessId(recordObj.getString("businessId"));
                record.setBusinessType(recordObj.getString("businessType"));
                record.setProjectName(recordObj.getString("projectName"));
                record.setDistance(recordObj.getString("distance"));
                // Each record is appended, not replaced. A pull-down clears the list before page 1
                // is requested.
                bookActivity.records.add(record);
            }
            bookActivity.adapter.notifyDataSetChanged();
            bookActivity.listView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
