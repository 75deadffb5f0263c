/*
 * Maps an index letter to the position of the first header in provinces with that firstLetter,
 * counting every item, or -1 when none matches; e.g. [A header, Anhui, B header] gives 2 for "B".
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.widget.FastFindListView;

class SelectCityPositionFinder implements FastFindListView.FindListener {
	final SelectCityActivity activity;

	SelectCityPositionFinder(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int findPosition(String character) {
		int position = 0;
		for (SelectCityActivity.ProvinceItem item : activity.provinces) {
			if (item.isHeader && item.firstLetter.equals(character)) {
				return position;
			}
			position++;
		}
		return -1;
	}
	
}
