/*
 * Applies an alert-status response to the nine alert icons on AlertCenterActivity. A code of "1"
 * is handed to the session's expiry handling. A code of "0" makes every icon visible and sets each
 * icon's image from its matching result field. Any other code only makes the icons visible and
 * keeps their current images. A JSONException while reading errorCode or result is printed before
 * any icon changes.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.view.View;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 警报状态请求回调处理器
 * 处理报警状态检查的返回数据
 */
class AlertStatusResponseHandler implements BaseActivity.JsonCallback {

    final AlertCenterActivity activity;

    AlertStatusResponseHandler(AlertCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        try {
            String errorCode = json.getString("errorCode");
            if (errorCode.equals("1")) {
                Applications.getInstance().getSession().onSessionExpired(activity);
                return;
            }
            if ("0".equals(errorCode)) {
                // json.get is cast directly, so a result that is not a JSONObject throws
                // ClassCastException, which the JSONException catch below does not handle.
                JSONObject result = (JSONObject) json.get("result");
                // optString returns an empty string for an absent key, so a status missing from
                // the response falls into the else branch of its check below.
                String leaveFence = result.optString("leaveFence");
                String fatigue = result.optString("fatigueDriving");
                String dragCar = result.optString("dragCarAlarm");
                String lowVoltage = result.optString("lowVoltage");
                String vibration = result.optString("vibration");
                String collision = result.optString("collision");
                String canModule = result.optString("canOrObdModuleFault");
                String overspeed = result.optString("overspeed");
                String fuelChanged = result.optString("fuelChanged");
                // All nine icons are shown before their images are chosen.
                activity.weiyiIv.setVisibility(View.VISIBLE);
                activity.tuocheIv.setVisibility(View.VISIBLE);
                activity.pilaoIv.setVisibility(View.VISIBLE);
                activity.didianIv.setVisibility(View.VISIBLE);
                activity.zhendongIv.setVisibility(View.VISIBLE);
                activity.pengzhuangIv.setVisibility(View.VISIBLE);
                activity.chaosuIv.setVisibility(View.VISIBLE);
                activity.obdIv.setVisibility(View.VISIBLE);
                activity.youliangIv.setVisibility(View.VISIBLE);

                // Only the exact value "1" selects alert_close; "0", "" or any other text selects
                // search_pay_way.
                if (!TextUtils.isEmpty(leaveFence) && "1".equals(leaveFence)) {
                    activity.weiyiIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.weiyiIv.setImageResource(R.drawable.search_pay_way);
                }

                // Each block below pairs one result field with one icon in the same way; here
                // dragCarAlarm drives tuocheIv.
                if (!TextUtils.isEmpty(dragCar) && "1".equals(dragCar)) {
                    activity.tuocheIv.setImageResource(R.drawable.alert_close);

                } else {
                    activity.tuocheIv.setImageResource(R.drawable.search_pay_way);
                }

                if (!TextUtils.isEmpty(fatigue) && "1".equals(fatigue)) {
                    activity.pilaoIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.pilaoIv.setImageResource(R.drawable.search_pay_way);
                }

                if (!TextUtils.isEmpty(lowVoltage) && "1".equals(lowVoltage)) {
                    activity.didianIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.didianIv.setImageResource(R.drawable.search_pay_way);
                }

                if (!TextUtils.isEmpty(vibration) && "1".equals(vibration)) {
                    activity.zhendongIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.zhendongIv.setImageResource(R.drawable.search_pay_way);
                }

                if (!TextUtils.isEmpty(collision) && "1".equals(collision)) {
                    activity.pengzhuangIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.pengzhuangIv.setImageResource(R.drawable.search_pay_way);
                }

                // canOrObdModuleFault drives obdIv and overspeed drives chaosuIv, so the blocks do
                // not follow the order in which the icons were made visible above.
                if (!TextUtils.isEmpty(canModule) && "1".equals(canModule)) {
                    activity.obdIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.obdIv.setImageResource(R.drawable.search_pay_way);
                }

                if (!TextUtils.isEmpty(overspeed) && "1".equals(overspeed)) {
                    activity.chaosuIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.chaosuIv.setImageResource(R.drawable.search_pay_way);
                }

                if (!TextUtils.isEmpty(fuelChanged) && "1".equals(fuelChanged)) {
                    activity.youliangIv.setImageResource(R.drawable.alert_close);
                } else {
                    activity.youliangIv.setImageResource(R.drawable.search_pay_way);
                }

            } else {
                // For any other code the icons are shown with whatever images they already had,
                // from the layout or from an earlier response.
                activity.weiyiIv.setVisibility(View.VISIBLE);
                activity.tuocheIv.setVisibility(View.VISIBLE);
                activity.pilaoIv.setVisibility(View.VISIBLE);
                activity.didianIv.setVisibility(View.VISIBLE);
                activity.zhendongIv.setVisibility(View.VISIBLE);
                activity.pengzhuangIv.setVisibility(View.VISIBLE);
                activity.chaosuIv.setVisibility(View.VISIBLE);
                activity.obdIv.setVisibility(View.VISIBLE);
                activity.youliangIv.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
