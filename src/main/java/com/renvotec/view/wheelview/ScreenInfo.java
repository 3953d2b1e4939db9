package com.renvotec.view.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the activity's display, read once at construction.
 */
public class ScreenInfo {

	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	/**
	 * @return the screen height in pixels
	 */
	public int getHeight() {
		return height;
	}
}
