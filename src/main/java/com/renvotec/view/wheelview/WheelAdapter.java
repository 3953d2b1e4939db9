package com.renvotec.view.wheelview;

/**
 * Wheel adapter of the wheelview package: the same three methods as
 * {@link com.renvotec.view.wheelcitya.WheelAdapter} (getItemsCount, getItem, getMaximumLength).
 */
@SuppressWarnings("deprecation")
public interface WheelAdapter extends com.renvotec.view.wheelcitya.WheelAdapter {
}
