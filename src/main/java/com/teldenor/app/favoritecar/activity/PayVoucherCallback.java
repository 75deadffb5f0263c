package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the card balance, greys out card payment when it is too low, and fills the voucher
 * spinner.
 */
class PayVoucherCallback implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayVoucherCallback(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onResult(JSONObject paramJSONObject) {
        if (paramJSONObject == null)
            return;
        try {
            this.activity.lishiNumView.setText("(" + paramJSONObject.optString("cstCardbalance") + ")");
            // a card balance below the price disables paying by card
            if ((this.activity.specialPrice != null) && (Double.parseDouble(paramJSONObject.optString("cstCardbalance")) < Double.parseDouble(this.activity.specialPrice))) {
                this.activity.findViewById(R.id.pay_way_lishi).setEnabled(false);
                this.activity.lishiIconSecond.setBackgroundResource(R.drawable.lishi_grey);
            }
            // The check against appointmentPrice runs only when appointmentName is set.
            if ((this.activity.appointmentName != null) && (Double.parseDouble(paramJSONObject.optString("cstCardbalance")) < Double.parseDouble(this.activity.appointmentPrice))) {
                this.activity.findViewById(R.id.pay_way_lishi).setEnabled(false);
                this.activity.lishiIconSecond.setBackgroundResource(R.drawable.lishi_grey);
            }
            // Without an errCode the voucher list is never built.
            if (TextUtils.isEmpty(paramJSONObject.optString("errCode")))
                return;
            String str = paramJSONObject.optString("errCode");
            paramJSONObject.optString("msg");
            // Code "-1" triggers relogin; any other non-empty code goes on to the list.
            if (str.equals("-1")) {
                Applications.getInstance().getSession().onSessionExpired(this.activity);
                return;
            }
            JSONArray localJSONArray = paramJSONObject.getJSONObject("voucherList").getJSONArray("recordList");
            if (localJSONArray.length() <= 0)
                return;
            // The "不选择" entry always sits at index 0, with -1 in its type and amount fields.
            VucherList localVucherList2 = new VucherList();
            localVucherList2.actVoucherNo = "";
            localVucherList2.useType = "-1";
            localVucherList2.voucherType = "-1";
            localVucherList2.projectName = "不选择";
            localVucherList2.voucherAmount = "-1";
            this.activity.vouchers.add(localVucherList2);
            for (int i = 0; i < localJSONArray.length(); i++) {
                // selectedVoucher ends up holding the last voucher in the response.
                this.activity.selectedVoucher = new VucherList();
                JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                this.activity.selectedVoucher.actVoucherNo = localJSONObject.getString("actVoucherNo");
                this.activity.selectedVoucher.useType = localJSONObject.getString("useType");
                this.activity.selectedVoucher.voucherType = localJSONObject.getString("voucherType");
                this.activity.selectedVoucher.projectName = localJSONObject.getString("projectName");
                this.activity.selectedVoucher.voucherAmount = localJSONObject.getString("voucherAmount");
                this.activity.vouchers.add(this.activity.selectedVoucher);
            }
            if ((this.activity.vouchers != null) && (this.activity.vouchers.size() != 0)) {
                this.activity.adapter = this.activity.new VoucherAdapter();
                this.activity.vucherSpinner.setAdapter(this.activity.adapter);
                // Index 1 preselects the first real voucher, not the none entry.
                this.activity.vucherSpinner.setSelection(1);
                this.activity.vucherSpinner.setOnItemSelectedListener(this.activity.itemSelectedListener);
            }
        } catch (Exception localException) {
            Log.e(localException.getMessage(), "");
        }
    }
}
