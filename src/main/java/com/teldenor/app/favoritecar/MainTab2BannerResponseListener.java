package com.teldenor.app.favoritecar;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.teldenor.app.common.Applications;

import app.ui.ListViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the three parallel banner lists. Index i in adUrls, adLinkUrls and adTypes must describe
 * the same record.
 */
class MainTab2BannerResponseListener implements Response.Listener<String> {
    final MainTab2 tab;

    MainTab2BannerResponseListener(MainTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // errCode "-1" expires the session and shows msg, but parsing of pageBean still goes
            // on after that.
            if (!TextUtils.isEmpty(json
                    .optString("errCode"))) {
                if (json.optString("errCode")
                        .equals("-1")) {
                    Applications.getInstance().getSession()
                            .onSessionExpired(tab.getActivity());
                    String msg = json.optString("msg");
                    ListViewUtils.showToast(
                            tab.getActivity(), msg,
                            Toast.LENGTH_SHORT);
                }
            }
            JSONObject pageBean = json
                    .getJSONObject("pageBean");
            JSONArray jsonArray = pageBean
                    .getJSONArray("recordList");
            for (int i = 0; i < jsonArray.length(); i++) {
                MainTab2.TextBundle textBundle = new MainTab2.TextBundle();
                JSONObject jsonObject = jsonArray
                        .getJSONObject(i);
                // The field names do not match the keys. content holds imgUrl, imageUrl holds
                // redUrl, and url holds redType. The click listener reads adLinkUrls as the URL and
                // adTypes as the type.
                textBundle.content = jsonObject
                        .getString("imgUrl");
                textBundle.imageUrl = jsonObject
                        .getString("redUrl");
                textBundle.url = jsonObject
                        .getString("redType");
                tab.adUrls.add(textBundle.content);
                tab.adLinkUrls
                        .add(textBundle.imageUrl);
                tab.adTypes.add(textBundle.url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always runs, even after a parse failure, so the banner binds whatever was collected.
        tab.initImageLoader();
        tab.bindAdImages();
    }
}
