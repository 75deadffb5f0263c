/*
 * Handles the voucher and card-balance reply for PayActivity. It first shows the card balance and
 * greys out card payment when the balance is below specialPrice or appointmentPrice. Then, unless
 * errCode is empty or "-1", it builds the voucher list from a leading placeholder entry and one
 * Voucher per record, and binds that list to vucherSpinner with the first real voucher
 * preselected.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;
import android.util.Log;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import org.json.JSONArray;
import org.json.JSONObject;

class PayVoucherCallback implements BaseActivity.JsonCallback {
    final PayActivity activity;

    PayVoucherCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null)
            return;
        try {
            // The balance checks run before errCode is read, so they apply even to a reply that
            // has no errCode.
            this.activity.lishiNumView.setText("(" + response.optString("cstCardbalance") + ")");
            // a card balance below the price disables paying by card
            if ((this.activity.specialPrice != null) && (Double.parseDouble(response.optString("cstCardbalance")) < Double.parseDouble(this.activity.specialPrice))) {
                this.activity.findViewById(R.id.pay_way_lishi).setEnabled(false);
                this.activity.lishiIconSecond.setBackgroundResource(R.drawable.lishi_grey);
            }
            // This check runs when appointmentName is set, and then parses appointmentPrice for
            // the comparison.
            if ((this.activity.appointmentName != null) && (Double.parseDouble(response.optString("cstCardbalance")) < Double.parseDouble(this.activity.appointmentPrice))) {
                this.activity.findViewById(R.id.pay_way_lishi).setEnabled(false);
                this.activity.lishiIconSecond.setBackgroundResource(R.drawable.lishi_grey);
            }
            if (TextUtils.isEmpty(response.optString("errCode")))
                return;
            String errCode = response.optString("errCode");
            response.optString("msg");
            // Session expiry is signalled here by "-1", unlike the "1" used by the device-fence
            // callbacks.
            if (errCode.equals("-1")) {
                Applications.getInstance().getSession().onSessionExpired(this.activity);
                return;
            }
            JSONArray records = response.getJSONObject("voucherList").getJSONArray("recordList");
            // An empty record list leaves vouchers and the spinner untouched.
            if (records.length() <= 0)
                return;
            // The placeholder sits at index 0 with "-1" in its type and amount fields and an empty
            // voucher number.
            Voucher noneEntry = new Voucher();
            noneEntry.actVoucherNo = "";
            noneEntry.useType = "-1";
            noneEntry.voucherType = "-1";
            noneEntry.projectName = "不选择";
            noneEntry.voucherAmount = "-1";
            this.activity.vouchers.add(noneEntry);
            for (int i = 0; i < records.length(); i++) {
                // selectedVoucher is reused as the loop's working object, so afterwards it refers
                // to the last record, not to the spinner's choice.
                this.activity.selectedVoucher = new Voucher();
                JSONObject record = records.getJSONObject(i);
                this.activity.selectedVoucher.actVoucherNo = record.getString("actVoucherNo");
                this.activity.selectedVoucher.useType = record.getString("useType");
                this.activity.selectedVoucher.voucherType = record.getString("voucherType");
                this.activity.selectedVoucher.projectName = record.getString("projectName");
                this.activity.selectedVoucher.voucherAmount = record.getString("voucherAmount");
                this.activity.vouchers.add(this.activity.selectedVoucher);
            }
            if ((this.activity.vouchers != null) && (this.activity.vouchers.size() != 0)) {
                // vouchers is appended to without being cleared, so each reply adds another
                // placeholder and its records.
                this.activity.adapter = this.activity.new VoucherAdapter();
                this.activity.vucherSpinner.setAdapter(this.activity.adapter);
                // Position 1 is the first real voucher, just after the placeholder.
                this.activity.vucherSpinner.setSelection(1);
                this.activity.vucherSpinner.setOnItemSelectedListener(this.activity.itemSelectedListener);
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric balance, ends the method with only a log
            // entry.
            Log.e(e.getMessage(), "");
        }
    }
}
