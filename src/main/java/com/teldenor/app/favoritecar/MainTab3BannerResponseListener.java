/*
 * Parses the third tab's banner reply into the tab's three lists, then calls the tab's image
 * loader setup and image binding.
 */
package com.teldenor.app.favoritecar;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same parsing as the second tab's banner. imgUrl goes to adUrls, redUrl to adLinkUrls and
 * redType to adTypes, with the three lists kept index-aligned.
 */
class MainTab3BannerResponseListener implements
        Response.Listener<String> {
    final MainTab3 tab;

    MainTab3BannerResponseListener(MainTab3 tab) {
        this.tab = tab;
    }

    @Override
    public void onResponse(String response) {
        // A reply that is not JSON, or that lacks pageBean or recordList, adds nothing and goes
        // straight to the catch.
        try {
            JSONObject json = new JSONObject(response);
            JSONObject pageBean = json
                    .getJSONObject("pageBean");
            JSONArray jsonArray = pageBean
                    .getJSONArray("recordList");
            // Entries are appended to whatever the lists already hold; nothing is cleared first.
            for (int i = 0; i < jsonArray.length(); i++) {
                MainTab3.ServiceText textBundle = new MainTab3.ServiceText();
                JSONObject jsonObject = jsonArray
                        .getJSONObject(i);
                textBundle.name = jsonObject
                        .getString("imgUrl");
                textBundle.phone = jsonObject
                        .getString("redUrl");
                textBundle.address = jsonObject
                        .getString("redType");
                // All three reads come before the adds, so a record missing any key throws before
                // any list grows and the lists keep equal lengths. If record 2 lacks redType, each
                // list ends with records 0 and 1 only.
                tab.adUrls.add(textBundle.name);
                tab.adLinkUrls
                        .add(textBundle.phone);
                tab.adTypes
                        .add(textBundle.address);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try even when parsing failed, so images are bound from whatever entries
        // were collected, possibly none.
        tab.initImageLoader();
        tab.bindAdImages();
    }
}
