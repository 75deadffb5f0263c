package com.teldenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog with a month title, arrows and a Calendar. Dates are "yyyyMMdd"; picking a usable day
 * tells the listener and closes the dialog, a disabled day only tells the listener.
 */
public class CalendarDialog implements Calendar.OnDateSelectedListener {
	Calendar calendarView;
	Dialog dialog;
	private TextView titleView;
	private TextView leftArrow;
	private TextView rightArrow;
	private Calendar.OnDateSelectedListener listener;
	private Handler handler = new DismissHandler(this);

	public CalendarDialog(Context context) {
		calendarView = new Calendar(context);
		calendarView.listener = this;
		leftArrow = new TextView(context);
		leftArrow.setText("<");
		leftArrow.setPadding(30, 20, 30, 20);
		leftArrow.setOnClickListener(new PreviousMonthClickListener(this));
		rightArrow = new TextView(context);
		rightArrow.setText(">");
		rightArrow.setPadding(30, 20, 30, 20);
		rightArrow.setOnClickListener(new NextMonthClickListener(this));
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.addView(leftArrow);
		// Width 0 with weight 1 lets the title fill the space between the arrows. -2 is
		// WRAP_CONTENT.
		titleRow.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
		titleRow.addView(rightArrow);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(titleRow);
		root.addView(calendarView);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.setOnCancelListener(new DialogCancelListener(this));
	}

	public String getTodayString() {
		// Uses the default time zone and the same yyyyMMdd form that the range strings and
		// getDateString use.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** Month is 1-based. */
	public String getDateString(int year, int month, int day) {
		return String.format("%04d%02d%02d", year, month, day);
	}

	public void setUsableRange(String from, String to) {
		calendarView.usableFrom = from;
		calendarView.usableTo = to;
	}

	public void setOnChooseListener(Calendar.OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public void show() {
		refresh();
		dialog.show();
	}

	/** Back to the current month, as after a close. */
	void refresh() {
		calendarView.showToday();
		updateTitle();
		updateArrowVisibility("right");
	}

	void updateTitle() {
		titleView.setText(calendarView.year + "年" + calendarView.month + "月");
	}

	/**
	 * Called with the direction just turned ("left" or "right"); either way an arrow shows only
	 * while the month it leads to still has usable days.
	 */
	void updateArrowVisibility(String direction) {
		String shown = String.format("%04d%02d", calendarView.year, calendarView.month);
		// Compares yyyyMM prefixes. usableFrom and usableTo need at least six characters, or
		// substring throws, so setUsableRange must be called before show().
		leftArrow.setVisibility(shown.compareTo(calendarView.usableFrom.substring(0, 6)) > 0
				? View.VISIBLE : View.INVISIBLE);
		rightArrow.setVisibility(shown.compareTo(calendarView.usableTo.substring(0, 6)) < 0
				? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onDateSelected(int year, int month, int day, boolean disabled, int weekDay, int weekRow) {
		// Every tap is passed on, disabled days included. setOnChooseListener must be called
		// before the first tap.
		listener.onDateSelected(year, month, day, disabled, weekDay, weekRow);
		if (!disabled) {
			// The close is queued through the handler instead of done inline, so it runs after
			// this touch event has finished.
			handler.sendEmptyMessage(0);
		}
	}
}
