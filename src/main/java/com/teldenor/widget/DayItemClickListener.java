package com.teldenor.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an enabled day selects it and tells the listener its 0-based index.
 */
class DayItemClickListener implements AdapterView.OnItemClickListener {
	final ListScrollSelectView selectView;

	DayItemClickListener(ListScrollSelectView selectView) {
		this.selectView = selectView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int oldDay = selectView.selectedDay;
		selectView.setSelectedId(position);
		// Only a change is reported; a tap that leaves selectedDay as it was does not notify.
		if (selectView.selectedDay != oldDay) {
			selectView.selectedListener.onDaySelected(position);
		}
	}
}
