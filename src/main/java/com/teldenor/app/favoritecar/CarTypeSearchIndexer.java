/*
 * Maps a fast-find letter to the list position of the header row whose character equals it,
 * counting every item in the activity's carTypes, headers and entries alike; returns -1 when
 * nothing matches.
 */
package com.teldenor.app.favoritecar;

import com.teldenor.widget.FastFindListView;

class CarTypeSearchIndexer implements FastFindListView.FindListener {

	final SelectCarTypeActivity activity;

	CarTypeSearchIndexer(SelectCarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int findPosition(String text) {
		int position = 0;
		for (SelectCarTypeActivity.CarTypeItem item : activity.carTypes) {
			if (item.isHeader && item.character.equals(text)) {
				return position;
			} else {
				position++;
			}
		}
		return -1;
	}

}
