/*
 * Links letter bar events to the list: a letter scrolls the list to the position findListener
 * returns, and counts as enabled only when that position is non-negative.
 */
package com.teldenor.widget;

class LetterChangeHandler implements LetterlistView.OnLetterChangedListener {
	final FastFindListView view;

	LetterChangeHandler(FastFindListView view) {
		this.view = view;
	}

	@Override
	public void onLetterChanged(String letter) {
		int position = -1;
		if (view.findListener != null) {
			position = view.findListener.findPosition(letter);
		}
		if (position >= 0) {
			view.listView.setSelection(position);
		}
	}

	@Override
	public boolean isLetterEnabled(String letter) {
		 return view.findListener != null && view.findListener.findPosition(letter) >= 0;
		
	}
}
