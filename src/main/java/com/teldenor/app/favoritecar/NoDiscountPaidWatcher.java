/*
 * Validates the paid-amount field on each edit, using the same leading-dot and two-dot rules as
 * the total field, and stores the result in paidInvalid. The field does not recalculate until a
 * total has been entered. The paid amount is then kept no larger than the total by trimming the
 * typed text.
 */
package com.teldenor.app.favoritecar;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.ListViewUtils;

class NoDiscountPaidWatcher implements TextWatcher {
	final NoDiscountActivity activity;

	NoDiscountPaidWatcher(NoDiscountActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable editable) {
		try {
			if ((this.activity.paidEdit.getText().toString().length() > 0)
					&& (this.activity.paidEdit.getText().toString()
							.startsWith("."))) {
				ListViewUtils.showToast(this.activity, "数据不能以\".\"开始", 1500);
				this.activity.paidInvalid = true;
			} else if (this.activity.paidEdit.getText().toString().length() > 0
					&& this.activity.paidEdit.getText().toString()
							.matches("^.*[.].*[.].*$")) {
				ListViewUtils.showToast(this.activity, "请输入有效数据", 1500);
				this.activity.paidInvalid = true;
			} else {
				this.activity.paidInvalid = false;
			}

			if (this.activity.amountEdit.getText().toString().length() <= 0) {
				// Without a total, nothing is calculated and the user is asked to enter the total
				// first.
				ListViewUtils.showToast(this.activity, "请先输入到店消费总额",
						1500);
			} else if ((!(this.activity.paidInvalid))
					&& (!(this.activity.amountInvalid))) {
				if (this.activity.paidEdit.getText().toString().length() <= 0) {
					// An empty paid field still recalculates, using the total alone.
					this.activity.calculate(this.activity.amountEdit.getText()
							.toString(), this.activity.paidEdit.getText()
							.toString());
					return;
				}

				if (this.activity.amountEdit.getText().toString().length() > 0
						&& Double.parseDouble(this.activity.paidEdit.getText()
								.toString()) > Double
								.parseDouble(this.activity.amountEdit
										.getText().toString())) {
					ListViewUtils.showToast(this.activity,
							"输入金额超出消费总额，请重新输入", 1500);
					// setText fires this watcher again, so trimming repeats until paid is no more
					// than the total: with a total of 50, typing "505" is trimmed to "50", which
					// passes and is then calculated.
					this.activity.paidEdit.setText(this.activity.paidEdit
							.getText()
							.toString()
							.substring(
									0,
									this.activity.paidEdit.getText()
											.toString().length() - 1));
					// Moves the cursor to the end, since replacing the text would otherwise leave
					// it elsewhere.
					this.activity.paidEdit.setSelection(this.activity.paidEdit
							.getText().toString().length());
					return;
				}

				if ((!(this.activity.amountInvalid))
						&& (!(this.activity.paidInvalid)))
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
