/*
 * Shows the days of one month in a horizontal list, filled by a DayAdapter and clicked through a
 * DayItemClickListener that both get this view. The calendar sets maxDay, the month's length, and
 * enabledDays, how many leading days can be picked; selectDay moves the selected state between
 * item views. selectedDay and setSelectedId use zero-based positions, while scrollToDay counts
 * from 1.
 */
package com.teldenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.teldenor.app.favoritecar.R;

import java.util.Calendar;

public class ListScrollSelectView extends LinearLayout {
	OnDaySelectedListener selectedListener;
	private HorizontalListView dayList;
	public HorizontalListView mHScrollView;
	private Calendar calendar;
	int maxDay = 0;
	int enabledDays = 0;
	int selectedDay = 0;
	/**
	 * Field initializers run before the constructor body, so both objects exist when initView
	 * attaches them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DayItemClickListener(this);
	private BaseAdapter adapter = new DayAdapter(this);

	public ListScrollSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ListScrollSelectView(Context context) {
		super(context);
		initView(context);
	}

	public ListScrollSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		calendar = Calendar.getInstance();
		updateMaxDay(calendar);
		mHScrollView = dayList = new HorizontalListView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		dayList.setLayoutParams(params);
		this.addView(dayList);
		dayList.setAdapter(adapter);
		dayList.setOnItemClickListener(itemClickListener);
	}

	private void updateMaxDay(Calendar cal) {
		maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		updateEnabledDays(cal);
	}

	private boolean selectDay(int position) {
		// Negative positions, positions past the enabled days and the current one are rejected
		// with false, so setSelectedId then scrolls nothing.
		if (position >= 0 && position < enabledDays && selectedDay != position) {
			// If no item view comes back for a position, only the index changes.
			View view = dayList.getChildViewAt(selectedDay);
			if(view != null) {
				view.findViewById(R.id.list_day_item_text).setSelected(false);
			}
			selectedDay = position;
			view = dayList.getChildViewAt(selectedDay);
			if(view != null) {
				view.findViewById(R.id.list_day_item_text).setSelected(true);
			}
			return true;
		}
		return false;
	}

	private void updateEnabledDays(Calendar cal) {
		Calendar now = Calendar.getInstance();
		Calendar begin = Calendar.getInstance();
		// Day 0 rolls back to the previous month's last day under the lenient Calendar, so begin
		// is midnight on that day.
		begin.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 0, 0, 0, 0);
		// Example: viewing the current month on the 15th enables 15 days; any other month enables
		// all its days if now is after begin, else none.
		if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& cal.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
			enabledDays = now.get(Calendar.DAY_OF_MONTH);
		} else if (now.after(begin)) {
			enabledDays = maxDay;
		} else {
			enabledDays = 0;
		}
	}

	public void setCalendar(Calendar cal) {
		this.calendar = cal;
		updateMaxDay(calendar);
		adapter.notifyDataSetChanged();
	}

	public void setSelectedChangeListener(OnDaySelectedListener listener) {
		this.selectedListener = listener;
	}

	public interface OnDaySelectedListener {
		void onDaySelected(int day);
	}

	/** Centres the selected day. */
	public void scrollStop() {
		// Adds one because selectedDay is zero-based.
		scrollToDay(selectedDay + 1);
	}

	/** Centres the given day of the month, 1 being the first. */
	public void scrollToDay(int day) {
		int width = getContext().getResources().getDimensionPixelSize(R.dimen.list_day_item_width);
		// Example: 100 px items in a 500 px view, day 5 gives 4 * 100 - 400 / 2 = 200, putting the
		// item's 400 to 500 span at 200 to 300 on screen.
		dayList.scrollToOffset((day - 1) * width - (getWidth() - width) / 2);
	}

	public void setSelectedId(int day) {
		if (selectDay(day)) {
			// The offset tries to centre the item by subtracting half of the view width plus half of
			// the item width.
			int viewWidth = getWidth();
			int width = getContext().getResources().getDimensionPixelSize(R.dimen.list_day_item_width);
			// Scrolls only when day is at or before the first visible position or at or after the
			// last; a day strictly between them stays put.
			if (dayList.getFirstVisiblePosition() >= day
					|| dayList.getLastVisiblePosition() <= day) {
				// Example: 100 px items in a 500 px view, day 4 gives 400 - 300 = 100.
				dayList.scrollToOffset(day * width - (width + viewWidth) / 2);
			}
		}
	}
}
