package com.teldenor.widget;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final CalendarDialog dialog;

	CancelDialogClickListener(CalendarDialog caldialog) {
		this.dialog = caldialog;
	}

	@Override
	public void onClick(View v){
		// Moves the calendar back, then updates the arrows and the title to match.
		dialog.calendarView.turnLeft();
		dialog.updateArrowVisibility("left");
		dialog.updateTitle();
	}
}
