/*
 * Handles the server reply to a cancellation request. An errCode of 0 shows a refund notice and
 * refreshes the holder's activity; any other code shows nothing.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.util.Log;
import android.widget.Toast;

import com.teldenor.app.common.BaseActivity;

import app.ui.ListViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CancelResultCallback implements BaseActivity.JsonCallback {

    final BookRecordHolder holder;

    CancelResultCallback(BookRecordHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(JSONObject responseJson) {
        // Concatenation logs a null response as "null"; the null check below then returns.
        Log.d("test", "BookRecordHolder.........." + responseJson);
        if (responseJson == null) {
            return;
        }
        try {
            // A reply without errCode makes getString throw, and the exception lands in the catch,
            // where it is only printed.
            String errCode = responseJson.getString("errCode");
            if ("0".equals(errCode)) {
                ListViewUtils.showToast(holder.activity, "您的预约已取消，我们将于一个工作日內按原支付方式退款", Toast.LENGTH_SHORT);
                holder.activity.refresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
