/*
 * Recomputes the final payment price when a voucher is chosen in the spinner. An amount of "-1"
 * means no voucher and restores the base price. An amount above the displayed order price is
 * refused with a toast and a reset to the first entry. Otherwise the voucher number is kept and
 * the price is derived from the voucher's use type.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.text.DecimalFormat;

import app.ui.DecimalUtils;

class VoucherSelectListener implements AdapterView.OnItemSelectedListener {

	final PayActivity activity;

	VoucherSelectListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// useType must be an integer string, or parseInt throws out of the callback.
		activity.selectedIndex = Integer.parseInt(activity.vouchers.get(
				position).useType);
		activity.voucherAmountText = activity.vouchers.get(position).voucherAmount;
		// The order price is read from the view on each selection, so the comparison uses the
		// currently shown value.
		activity.orderPriceText = activity.orderPriceView.getText()
				.toString();
		if ("-1".equals(activity.voucherAmountText)) {
			activity.actVoucherNo = "";
			activity.endPrizeView
					.setText(activity.priceValue + "");
		} else if (DecimalUtils.greaterThan(activity.voucherAmountText, ""
				+ activity.orderPriceText)) {
			Toast.makeText(activity, "订单价格过低不能选择该优惠券",
					Toast.LENGTH_LONG).show();
			// Moving back to entry 0 runs this listener again for that entry if the selection
			// actually changes.
			activity.vucherSpinner.setSelection(0);
			activity.actVoucherNo = "";
			activity.endPrizeView
					.setText(activity.priceValue + "");
		} else {
			// 获取优惠劵活动ID
			activity.actVoucherNo = activity.vouchers
					.get(position).actVoucherNo;
			String price = activity.priceValue + "";
			// useType "1" subtracts the amount from the price; "2" uses the amount itself as the
			// price. Any other type leaves the price as it is.
			if (activity.vouchers.get(position).useType.equals("1")) {
				price = DecimalUtils.subtract2(activity.priceValue + "",
						activity.voucherAmountText);
			} else if (activity.vouchers.get(position).useType.equals("2")) {
				price = activity.voucherAmountText;
			}
			// The price is shown with two decimals, and ".00" is then dropped. For example, 100
			// minus 20 shows "80", while 79.5 shows "79.50".
			DecimalFormat df = new DecimalFormat("#######0.00");
			String row = df.format(Double.parseDouble(price));
			if(row.endsWith(".00")){
				row = row.substring(0, row.length() - 3);
			}
			activity.endPrizeView.setText(row);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
