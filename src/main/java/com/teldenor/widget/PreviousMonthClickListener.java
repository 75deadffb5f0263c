/*
 * Calls turnLeft on the dialog's calendar view, then updates arrow visibility with "left" and
 * refreshes the title, in that order.
 */
package com.teldenor.widget;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
	final CalendarDialog dialog;

	PreviousMonthClickListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v){
		dialog.calendarView.turnLeft();
		dialog.updateArrowVisibility("left");
		dialog.updateTitle();
	}
}
