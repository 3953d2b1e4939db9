/*
 * Serves a fixed array of display strings to a wheel, giving its item count, the item at an index
 * and the length of the longest item.
 */
package com.renvotec.view.wheelview;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	// format
	private String format;

	private String[] mValue;

	public NumericWheelAdapter(String[] mlist) {
		mValue = mlist;
	}

	@Override
	public String getItem(int index) {
		return mValue[index];
	}

	@Override
	public int getItemsCount() {
		return mValue.length;
	}

	@Override
	public int getMaximumLength() {
		// Null entries are skipped, so an empty or all-null array gives 0.
		int max = 0;
		for (String item : mValue) {
			if (item != null && item.length() > max) {
				max = item.length();
			}
		}
		return max;
	}
}
