/*
 * JSON callback for MainTab1 whose onResult is empty, so every reply, null included, is dropped.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

class MainTab1EmptyCallback implements BaseActivity.JsonCallback {
    final MainTab1 tab;

    MainTab1EmptyCallback(MainTab1 tab) {
        this.tab = tab;
    }

    @Override
    public void onResult(JSONObject json) {
    }
}
