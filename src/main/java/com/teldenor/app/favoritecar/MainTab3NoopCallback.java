/*
 * Third-tab JSON callback whose onResult does nothing, so replies routed to it are discarded.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class MainTab3NoopCallback implements BaseActivity.JsonCallback {
    final MainTab3 tab;

    MainTab3NoopCallback(MainTab3 tab) {
        this.tab = tab;
    }

    @Override
    public void onResult(JSONObject json) {
    }
}
