package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Month grid: a row of week day names, then the days. Days outside the usable
 * range (yyyyMMdd strings) are grey; a tap reports the day and whether it is disabled.
 */
public class Calendar extends View {
	/**
	 * Names start on Sunday, so column i matches DAY_OF_WEEK - 1 for both names and days.
	 */
	private static final String WEEK_NAMES = "日一二三四五六";
	/** Shown year and 1-based month. */
	int year;
	int month;
	String usableFrom;
	String usableTo;
	OnDateSelectedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Calendar(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		showToday();
	}

	void showToday() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		year = now.get(java.util.Calendar.YEAR);
		month = now.get(java.util.Calendar.MONTH) + 1;
		invalidate();
	}

	public void turnLeft() {
		if (--month == 0) {
			month = 12;
			year--;
		}
		invalidate();
	}

	public void turnRight() {
		if (++month == 13) {
			month = 1;
			year++;
		}
		invalidate();
	}

	private java.util.Calendar firstDay() {
		java.util.Calendar first = java.util.Calendar.getInstance();
		first.clear();
		// clear() drops leftover time fields from getInstance(). java.util.Calendar months are
		// 0-based, hence month - 1.
		first.set(year, month - 1, 1);
		return first;
	}

	private boolean isDisabled(int day) {
		// Zero-padding to four, two and two digits makes text order equal date order. usableFrom
		// and usableTo must be set before drawing, because compareTo throws on null.
		String date = String.format("%04d%02d%02d", year, month, day);
		return date.compareTo(usableFrom) < 0 || date.compareTo(usableTo) > 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// seven square rows: the week names and up to six weeks
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / 7f;
		paint.setTextSize(cellHeight / 3);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_NAMES.substring(i, i + 1), cellWidth * (i + 0.5f), cellHeight * 0.6f, paint);
		}
		// This is the column of the 1st. DAY_OF_WEEK is 1 for Sunday, so a Sunday start gives 0
		// and a Saturday start gives 6.
		int offset = firstDay().get(java.util.Calendar.DAY_OF_WEEK) - 1;
		int days = firstDay().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			int cell = offset + day - 1;
			paint.setColor(isDisabled(day) ? Color.LTGRAY : Color.BLACK);
			// Cell c goes to column c % 7 and row c / 7 + 1, below the name row. For example,
			// offset 6 puts day 2 in cell 7, which is column 0 with its baseline at 2.6 cell
			// heights.
			canvas.drawText(String.valueOf(day), cellWidth * (cell % 7 + 0.5f),
					cellHeight * (cell / 7 + 1.6f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= getHeight() / 7f) {
			// The - 1 skips the name row. A tap at 2.5 cell heights down and 3.2 cell widths
			// across gives cell 1 * 7 + 3 = 10.
			int cell = ((int) (event.getY() * 7 / getHeight()) - 1) * 7 + (int) (event.getX() * 7 / getWidth());
			int day = cell - (firstDay().get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
			if (day >= 1 && day <= firstDay().getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
				// listener must be set before the first tap. Taps on empty cells before the 1st or
				// after the last day are dropped above.
				listener.onDateSelected(year, month, day, isDisabled(day), cell % 7 + 1, cell / 7);
			}
		}
		return true;
	}

	/**
	 * A tapped day: year, 1-based month, day, whether it is outside the usable range, the week
	 * day (1 is Sunday) and the week row in the month.
	 */
	public interface OnDateSelectedListener {
		void onDateSelected(int year, int month, int day, boolean disabled, int weekDay, int weekRow);
	}
}
