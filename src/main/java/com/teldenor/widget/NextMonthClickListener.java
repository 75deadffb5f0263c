/*
 * Calls turnRight on the dialog's calendar view, then updates arrow visibility with "right" and
 * refreshes the title, in that order.
 */
package com.teldenor.widget;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
	final CalendarDialog dialog;

	NextMonthClickListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v){
		dialog.calendarView.turnRight();
		dialog.updateArrowVisibility("right");
		dialog.updateTitle();
	}
}
