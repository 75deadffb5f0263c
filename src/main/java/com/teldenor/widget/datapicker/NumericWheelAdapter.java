package com.teldenor.widget.datapicker;

/**
 * Wheel items for the numbers min..max, shown with a format ("%d" unless given).
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, "%d");
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public String getItem(int index) {
		// No bounds check; index 0 is minValue. With min 1 and "%02d", index 4 gives "05".
		return String.format(format, minValue + index);
	}

	public int getItemsCount() {
		// The range is inclusive: 1..12 gives 12; max below min gives zero or less.
		return maxValue - minValue + 1;
	}
}
