/*
 * Receives the text confirmed in an input dialog and writes it into the car_num text view of the
 * IllegalActivity, looking the view up again on each confirm.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.TextView;

import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.InputDialog;

/**
 * 对话框输入回调:把输入的内容设置到车牌号文本框
 */
class CarNumberListener implements InputDialog.TextCallback {
	final IllegalActivity activity;

	CarNumberListener(IllegalActivity illegalActivity) {
		activity = illegalActivity;
	}

	@Override
	public void onConfirm(String text) {
		TextView tx = (TextView) activity.findViewById(R.id.car_num);
		tx.setText(text);
	}
}
