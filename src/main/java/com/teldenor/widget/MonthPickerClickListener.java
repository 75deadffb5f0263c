/*
 * Routes every click in the month picker: the arrows ask showYear for the year before or after the
 * shown one, and a month button reports the shown year and a zero-based month to the picker's
 * listener, then closes the popup.
 */
package com.teldenor.widget;

import android.view.View;

import com.teldenor.app.favoritecar.R;

class MonthPickerClickListener implements View.OnClickListener {
	final MonthPickerPopup picker;

	MonthPickerClickListener(MonthPickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i != R.id.turn_left_button) {
			if (i != R.id.turn_right_button) {
				switch (i) {
				default:
					break;
				case R.id.month_item_button_1:
				case R.id.month_item_button_2:
				case R.id.month_item_button_3:
				case R.id.month_item_button_4:
				case R.id.month_item_button_5:
				case R.id.month_item_button_6:
				case R.id.month_item_button_7:
				case R.id.month_item_button_8:
				case R.id.month_item_button_9:
				case R.id.month_item_button_10:
				case R.id.month_item_button_11:
				case R.id.month_item_button_12:
					// The tag is parsed and reduced by one, so a tag of "3" reports month 2,
					// matching Calendar's zero-based months.
					i = Integer.parseInt((String) view.getTag());
					if (picker.monthSelectListener != null) {
						picker.monthSelectListener.onMonthSelected(
								picker.selectedYear, i - 1);
					}
					picker.popupWindow.dismiss();
					break;
				}
			} else {
				picker.showYear(picker.selectedYear + 1);
			}
		} else {
			picker.showYear(picker.selectedYear - 1);
		}
		return;
	}
}
