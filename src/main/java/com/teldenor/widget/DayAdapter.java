/*
 * Supplies the day cells of a horizontal day list. maxDay, enabledDays and selectedDay are read
 * from the owning ListScrollSelectView on each call rather than stored here.
 */
package com.teldenor.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

/**
 * One item per day of the month (position 0 is day 1); days after the enabled ones are disabled.
 */
class DayAdapter extends BaseAdapter {
	final ListScrollSelectView selectView;

	DayAdapter(ListScrollSelectView selectView) {
		this.selectView = selectView;
	}

	@Override
	public int getCount() {
		return selectView.maxDay;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout params are set here: a fixed width from
			// resources and the full height.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_day_item, null);
			convertView.setLayoutParams(new ViewGroup.LayoutParams(parent.getResources()
					.getDimensionPixelSize(R.dimen.list_day_item_width), ViewGroup.LayoutParams.MATCH_PARENT));
		}
		TextView text = (TextView) convertView.findViewById(R.id.list_day_item_text);
		text.setText(String.valueOf(position + 1));
		// With enabledDays 15, positions 0 to 14 (days 1 to 15) are enabled. selectedDay is
		// compared as a 0-based position.
		text.setEnabled(position < selectView.enabledDays);
		text.setSelected(position == selectView.selectedDay);
		return convertView;
	}
}
