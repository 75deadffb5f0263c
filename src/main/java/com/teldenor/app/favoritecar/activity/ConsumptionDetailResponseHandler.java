/*
 * Fills ConsumptionDetailActivity's order detail views from one JSON order object. Fields are read
 * with getString and getInt, which throw on a missing key, so the first absent field ends the
 * filling and leaves the remaining views unchanged. The voucher, verify-code and delivery-address
 * sections are shown or hidden depending on whether their fields are non-empty. The score is drawn
 * as a row of star images added to scoreLayout.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import org.json.JSONException;
import org.json.JSONObject;

class ConsumptionDetailResponseHandler implements BaseActivity.JsonCallback {

    final ConsumptionDetailActivity consumptionDetailActivity;

    ConsumptionDetailResponseHandler(ConsumptionDetailActivity consumptionDetailActivity) {
        this.consumptionDetailActivity = consumptionDetailActivity;
    }

    /**
     * Adds floor(score) full-star images, so a score of 4.0 gives four stars.
     */
    private void addFullStars(double score) {
        int avgScore = (int) Math.floor(score);
        Log.d("test", "addCompleteStart" + avgScore);
        for (int i = 0; i < avgScore; i++) {
            ImageView star = new ImageView(Applications.getContext());
            star.setBackgroundResource(R.drawable.tab0_item_full);
            consumptionDetailActivity.scoreLayout.addView(star);
        }
    }

    /**
     * Adds floor(score) full stars and then one half star, so 3.5 gives three full stars followed
     * by a half star.
     */
    private void addHalfStars(double score) {
        int avgScore = (int) Math.floor(score);
        Log.d("test", "addHelfStart" + avgScore);
        for (int i = 0; i < avgScore; i++) {
            ImageView star = new ImageView(Applications.getContext());
            star.setBackgroundResource(R.drawable.tab0_item_full);
            consumptionDetailActivity.scoreLayout.addView(star);
        }
        ImageView star = new ImageView(Applications.getContext());
        star.setBackgroundResource(R.drawable.tab0_item_half);
        consumptionDetailActivity.scoreLayout.addView(star);
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) return;
        try {
            Log.d("mian..........", "successResponse" + response);
            consumptionDetailActivity.businessId = response.getString("businessId");
            consumptionDetailActivity.projectNameText.setText(response.getString("projectName"));
            consumptionDetailActivity.paymentTimeText.setText(response.getString("paymentTime"));
            String businessName = response.getString("businessName");
            consumptionDetailActivity.businessNameText.setText(businessName);
            // Each of the flags ex, sp and gm that equals "1" appends one marker character, in
            // that order. With ex and gm set and sp unset, the text is the first and third
            // markers.
            String orderType = "";
            if ("1".equals(response.getString("ex"))) {
                orderType = orderType + "专";
            }
            if ("1".equals(response.getString("sp"))) {
                orderType = orderType + "特";
            }
            if ("1".equals(response.getString("gm"))) {
                orderType = orderType + "通";
            }
            consumptionDetailActivity.orderTypeText.setText(orderType);
            // A non-empty appointmentTime goes into paymentTimeText2 under the appointment label.
            // Otherwise paymentTimeText2 repeats paymentTime under the consumption label.
            if (!TextUtils.isEmpty(response.getString("appointmentTime"))) {
                consumptionDetailActivity.payTimeText.setText("预约时间:");
                consumptionDetailActivity.paymentTimeText2.setText(response.getString("appointmentTime"));
            } else {
                consumptionDetailActivity.payTimeText.setText("消费时间:");
                consumptionDetailActivity.paymentTimeText2.setText(response.getString("paymentTime"));
            }
            consumptionDetailActivity.orderNoText.setText(response.getString("orderNo"));
            // When useCount is above zero, the discount row is shown with the count; for example,
            // 2 gives "2张".
            if (response.getInt("useCount") > 0) {
                consumptionDetailActivity.discountLayout.setVisibility(View.VISIBLE);
                consumptionDetailActivity.numText.setText(response.getInt("useCount") + "张");
            } else {
                consumptionDetailActivity.discountLayout.setVisibility(View.GONE);
                // With no vouchers used, the first time field shows the payment time; the second
                // keeps the appointment time set above.
                consumptionDetailActivity.paymentTimeText.setText(response.getString("paymentTime"));
            }
            // A cstCardPay that is non-empty and not "0" is shown as a coin amount. Otherwise the
            // voucher label is used, and voucherAmount falls back to "0元" when it is empty or the
            // text "null", which getString returns for a JSON null.
            if (!TextUtils.isEmpty(response.getString("cstCardPay")) && !"0".equals(response.getString("cstCardPay"))) {
                consumptionDetailActivity.couponText.setText("使用养车币:");
                consumptionDetailActivity.voucherAmountText2.setText(response.getString("cstCardPay") + "币");
            } else {
                consumptionDetailActivity.couponText.setText("使用代金券:");
                String voucherAmount = response.getString("voucherAmount");
                if (!"".equals(voucherAmount) && !TextUtils.isEmpty(voucherAmount) && !"null".equals(voucherAmount)) {
                    consumptionDetailActivity.voucherAmountText2.setText(voucherAmount + "元");
                } else {
                    consumptionDetailActivity.voucherAmountText2.setText("0元");
                }
            }
            // The verify-code row is shown only when grouponCode is non-empty.
            if (TextUtils.isEmpty(response.getString("grouponCode"))) {
                consumptionDetailActivity.verifyCodeLayout.setVisibility(View.GONE);
            } else {
                consumptionDetailActivity.verifyCodeLayout.setVisibility(View.VISIBLE);
                consumptionDetailActivity.validateText.setText(response.getString("grouponCode"));
            }

            // The address section needs both contract and contractMobileNo; a deliveryAddress
            // alone does not show it.
            if (!TextUtils.isEmpty(response.getString("contract")) && !TextUtils.isEmpty(response.getString("contractMobileNo"))) {
                consumptionDetailActivity.addressLayout.setVisibility(View.VISIBLE);
                consumptionDetailActivity.receiverText.setText(response.getString("contract"));
                consumptionDetailActivity.phoneText.setText(response.getString("contractMobileNo"));
                consumptionDetailActivity.addressText.setText(response.getString("deliveryAddress"));
            } else {
                consumptionDetailActivity.addressLayout.setVisibility(View.GONE);
            }
            // voucherAmountText shows the same order-type markers that were built for
            // orderTypeText.
            consumptionDetailActivity.voucherAmountText.setText(orderType);
            consumptionDetailActivity.actAmountText.setText(response.getString("actAmount") + "元");
            consumptionDetailActivity.businessNameText2.setText(businessName);
            // Math.round is used only to choose the star style. 3.5 rounds to 4, which is above
            // 3.5, so three full stars and a half star are drawn. 3.4 rounds to 3, giving three
            // full stars. A "null" or empty score shows 0分 and draws no stars.
            String score = response.getString("score");
            if ("null".equals(score) || TextUtils.isEmpty(score)) {
                consumptionDetailActivity.scoreText.setText("0分");
            } else {
                double temp = Double.parseDouble(score);
                int avgScore = (int) Math.round(temp);
                consumptionDetailActivity.scoreText.setText(score + "分");
                if (avgScore > temp)
                    addHalfStars(temp);
                else
                    addFullStars(temp);
            }

            // getString yields the text "null" for a JSON null, so that text is treated as a
            // missing address, the same as an empty one.
            String businessAddress = response.getString("businessAddress");
            if (!"null".equals(businessAddress) && !TextUtils.isEmpty(businessAddress)) {
                consumptionDetailActivity.businessAddressText.setText("地址:" + businessAddress);
            } else {
                consumptionDetailActivity.businessAddressText.setText("地址:暂无数据");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These lines run even after a JSONException. optString gives "" for absent keys, so the
        // three fields are always reassigned, even when parsing stopped early.
        consumptionDetailActivity.businessId = response.optString("businessId");
        consumptionDetailActivity.projectType = response.optString("projectType");
        consumptionDetailActivity.distance = response.optString("distance");
    }
}
