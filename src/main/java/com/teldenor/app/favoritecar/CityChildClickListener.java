package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

class CityChildClickListener implements ExpandableListView.OnChildClickListener {
    final SelectProviceCity activity;

    CityChildClickListener(SelectProviceCity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // Sets MainTab0.newCitySelected only when a city was already chosen and the new pick differs, so
        // the home list reloads on its next response.
        if (!TextUtils.isEmpty(activity.selectedCity)) {// 保存数据不为空
            if (!activity.selectedCity.equals(activity.cities.get(groupPosition).get(childPosition))) {// 当前选择不等于已选择时刷新首页列表
                MainTab0.newCitySelected = true;
            }
        }
        Intent intent = new Intent();
        // Returns the province and city names under the keys "shengfen" and "return".
        intent.putExtra("shengfen", activity.provinces.get(groupPosition));
        intent.putExtra("return", activity.cities.get(groupPosition).get(childPosition));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Returning true marks the click as handled.
        return true;
    }
}
