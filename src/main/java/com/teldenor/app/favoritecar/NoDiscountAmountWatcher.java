/*
 * Validates the consumption-total field on each edit. It updates the shared amountInvalid flag and
 * enables the buy button only when both amount fields are valid and the total is not empty. It
 * then recalculates the totals, or resets them when the field is empty.
 */
package com.teldenor.app.favoritecar;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.ListViewUtils;

class NoDiscountAmountWatcher implements TextWatcher {
	final NoDiscountActivity activity;

	NoDiscountAmountWatcher(NoDiscountActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable editable) {
		try {
			// Text starting with "." is rejected, for example ".5".
			if ((this.activity.amountEdit.getText().toString().length() > 0)
					&& (this.activity.amountEdit.getText().toString()
							.startsWith("."))) {
				ListViewUtils.showToast(this.activity, "数据不能以\".\"开始", 1500);
				this.activity.amountInvalid = true;
			} else if (this.activity.amountEdit.getText().toString().length() > 0
					&& this.activity.amountEdit.getText().toString()
							.matches("^.*[.].*[.].*$")) {
				ListViewUtils.showToast(this.activity, "请输入有效数据", 1500);
				this.activity.amountInvalid = true;
			} else {
				this.activity.amountInvalid = false;
			}

			// Enabled only when the total is non-empty and neither field's flag is set, so the
			// paid field's validity also blocks purchase.
			if ((this.activity.amountEdit.getText().toString().length() > 0)
					&& (!(this.activity.amountInvalid))
					&& (!(this.activity.paidInvalid)))
				this.activity.sureBuyButton.setEnabled(true);
			else {
				this.activity.sureBuyButton.setEnabled(false);
			}
			if (this.activity.amountEdit.getText().toString().length() <= 0) {
				// Emptying the total resets both displayed results to "0" and also clears the paid
				// field.
				this.activity.buyMoneyText.setText("0");
				this.activity.buySubText.setText("0");
				this.activity.paidEdit.setText("");
			} else if ((!(this.activity.amountInvalid))
					&& (!(this.activity.paidInvalid))) {
				this.activity.calculate(
						this.activity.amountEdit.getText().toString(),
						this.activity.paidEdit.getText().toString());
			}
		} catch (Exception e) {
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
