/*
 * Builds a full-width popup in code with a name line, a dial line and a cancel line; the caller
 * shows it. Both the dial and cancel lines use this popup as their click listener, which tells
 * them apart by view. The dialer is started from the given activity rather than the context.
 */
package com.teldenor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup with a service's name and phone number: tapping the number opens the dialer,
 * any tap closes it.
 */
public class ServicePopupWindow extends PopupWindow implements View.OnClickListener {
	private Activity activity;
	private String phone;
	private TextView phoneView;

	public ServicePopupWindow(Context context, Activity activity, String name, String phone) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		TextView nameView = new TextView(context);
		nameView.setText(name);
		nameView.setGravity(Gravity.CENTER);
		nameView.setPadding(20, 30, 20, 10);
		phoneView = new TextView(context);
		phoneView.setText("拨打：" + phone);
		phoneView.setGravity(Gravity.CENTER);
		phoneView.setPadding(20, 30, 20, 30);
		phoneView.setOnClickListener(this);
		TextView cancelView = new TextView(context);
		cancelView.setText("取消");
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setPadding(20, 30, 20, 30);
		cancelView.setOnClickListener(this);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(nameView);
		root.addView(phoneView);
		root.addView(cancelView);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow relies on a background drawable to handle outside touches on older
		// platforms. Together with focusable and outside touchable, this lets a tap outside or the
		// back key close it.
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		// Only the dial line starts the dialer. Dismiss follows for both lines, so the popup is
		// already closed when the dialer opens.
		if (v == phoneView) {
			// ACTION_DIAL only fills in the dialer, so no call permission is needed.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
		dismiss();
	}
}
