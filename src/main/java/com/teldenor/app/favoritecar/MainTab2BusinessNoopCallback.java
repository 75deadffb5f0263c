/*
 * Second-tab JSON callback whose onResult performs no action, so any reply routed to it is
 * discarded.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class MainTab2BusinessNoopCallback implements BaseActivity.JsonCallback {
    final MainTab2 tab;

    MainTab2BusinessNoopCallback(MainTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onResult(JSONObject json) {
    }
}
