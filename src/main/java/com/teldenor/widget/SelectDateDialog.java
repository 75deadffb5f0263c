/*
 * Shows a date picker dialog as soon as it is constructed, with its width set to 70% of the
 * display and the picker set to today's date. The cancel button dismisses it through
 * DismissClickListener, while the OK and date change listeners are built from this same instance.
 */
package com.teldenor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.teldenor.app.favoritecar.R;

import java.util.Calendar;

public class SelectDateDialog {
	Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	/**
	 * Stores the month one-based, since Calendar months count from zero; bindViews subtracts one
	 * again when it sets up the picker.
	 */
	int month = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);

	private View.OnClickListener okListener = new OkClickListener(this);

	private View.OnClickListener cancelListener = new DismissClickListener(this);
	private Dialog dialog;
	private Activity activity;
	private View dialogView;
	DateSelectListener listener;
	DatePicker datePicker;

	public SelectDateDialog(Activity activity, DateSelectListener listener) {
		this.activity = activity;
		dialog = new Dialog(this.activity, R.style.Translucent_NoTitle);
		dialog.setContentView(R.layout.layout_select_date_time);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its window attributes are changed and its views are looked
		// up; a 1080 px wide display gives a width of 756.
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth() * 0.7);
		dialogWindow.setAttributes(p);
		this.listener = listener;
		dialogView = dialogWindow
				.findViewById(R.id.layout_select_date_time_view);
		bindViews();
	}

	private void bindViews() {
		dialogView.findViewById(R.id.input_car_num_cancle).setOnClickListener(
				cancelListener);
		dialogView.findViewById(R.id.input_car_num_ok).setOnClickListener(
				okListener);
		datePicker = (DatePicker) dialogView
				.findViewById(R.id.select_date_date_picker);
		datePicker.init(year, month - 1, day, new DateChangeListener(this));

	}

	public void dismissDialog() {
		dialog.dismiss();
	}


	/**
	 * 选择日期回调
	 * 
	 */
	public interface DateSelectListener {
		void onDateSelected(String date);
	}
}
