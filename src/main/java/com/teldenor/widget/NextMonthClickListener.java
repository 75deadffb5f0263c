package com.teldenor.widget;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final CalendarDialog dialog;

	ConfirmDialogClickListener(CalendarDialog caldialog) {
		this.dialog = caldialog;
	}

	@Override
	public void onClick(View v){
		// Moves the calendar forward, then updates the arrows and the title to match.
		dialog.calendarView.turnRight();
		dialog.updateArrowVisibility("right");
		dialog.updateTitle();
	}
}
