/*
 * Handles a voucher list response for LoginActivity. When errCode is "0" and showVoucherList has
 * entries, the activity's voucherList is replaced with the parsed title, price and desc of each
 * entry. ShowVoucherActivity is then opened with the top-level title and subTitle as extras and
 * the list as a serializable extra. Any other errCode, or an empty list, opens nothing. A
 * JSONException is printed and ends the handler, possibly after voucherList has already been
 * cleared.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.teldenor.app.favoritecar.bean.VocherListInfo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VoucherListResponseListener implements Response.Listener<String> {
    final LoginActivity loginActivity;

    VoucherListResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject ob = new JSONObject(s);
            String errCode = ob.optString("errCode");
            if ("0".equals(errCode)) {
                VocherListInfo vocherListInfo;
                String title = ob.optString("title");
                String subTitle = ob.optString("subTitle");
                JSONArray showVoucherList = ob.getJSONArray("showVoucherList");
                if (showVoucherList.length() > 0) {
                    // The list is cleared only once the new list is known to be non-empty, so an
                    // empty response keeps the previous vouchers.
                    loginActivity.voucherList.clear();
                    for (int i3 = 0; i3 < showVoucherList.length(); i3++) {
                        vocherListInfo = new VocherListInfo();
                        JSONObject jsonobject = showVoucherList.getJSONObject(i3);
                        vocherListInfo.setTitle(jsonobject.getString("title"));
                        vocherListInfo.setPrice(jsonobject.getString("price"));
                        vocherListInfo.setDesc(jsonobject.getString("desc"));
                        loginActivity.voucherList.add(vocherListInfo);
                    }
                    Intent intent = new Intent(loginActivity.getApplication(), ShowVoucherActivity.class);
                    intent.putExtra("title", title);
                    // subTitle is sent under the key "sub_title".
                    intent.putExtra("sub_title", subTitle);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vocherListInfo", (Serializable) loginActivity.voucherList);
                    intent.putExtras(bundle);
                    loginActivity.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
