/*
 * Builds a dialog without a title in code. It has a row with the prefix label and an input that
 * takes the remaining width, then a row of two equal buttons. The fields are package-visible so
 * the watcher and the button listeners built with this dialog can reach them.
 */
package com.teldenor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plate number input, shown as soon as it is built. The given text is the fixed prefix; on
 * confirm the listener gets the prefix plus the typed text in upper case.
 */
public class InputDialog extends Dialog {
	EditText input;
	TextView prefix;
	TextCallback listener;

	public InputDialog(Activity activity, String prefixText, TextCallback listener) {
		super(activity);
		this.listener = listener;
		// Must come before setContentView, since a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefix = new TextView(activity);
		prefix.setText(prefixText);
		input = new EditText(activity);
		input.setHint("请输入车牌号");
		input.addTextChangedListener(new CursorToEndWatcher(this));
		LinearLayout inputRow = new LinearLayout(activity);
		inputRow.addView(prefix);
		// Zero width with weight 1 gives the input all the width the prefix leaves.
		inputRow.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
		Button cancel = new Button(activity);
		cancel.setText("取消");
		cancel.setOnClickListener(new CancelClickListener(this));
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(new ConfirmClickListener(this));
		LinearLayout buttonRow = new LinearLayout(activity);
		buttonRow.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
		buttonRow.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(inputRow);
		root.addView(buttonRow);
		setContentView(root);
		// Because the dialog shows itself here, callers only need to construct it.
		show();
	}

	public interface TextCallback {
		void onConfirm(String text);
	}
}
