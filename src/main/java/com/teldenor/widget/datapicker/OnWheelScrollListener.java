package com.teldenor.widget.datapicker;

/**
 * Told when the user starts dragging a wheel and when the wheel has settled.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	/**
	 * Called on release or cancel, after the drag offset is reset.
	 */
	void onScrollingFinished(WheelView wheel);
}
