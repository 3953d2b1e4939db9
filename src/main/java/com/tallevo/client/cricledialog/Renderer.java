package com.tallevo.client.cricledialog;

import android.graphics.Path;

/**
 * Renders {@link FitChartValue}s onto a {@link android.graphics.Canvas}
 */
interface Renderer {
	/**
	 * Builds only this chart's portion of the path starting from {@param startAngle} and extending to contain
	 * a chart of sweepAngle {@param sweepAngle}.  Animation is not taken into account for this method.
	 *
	 * @param startAngle Angle at which the chart portion starts
	 * @param sweepAngle Sweep angle between this chart portion and the last.
	 * @return Basic path for the chart portion described by this renderer
	 */
	public Path buildPath(float startAngle, float sweepAngle);
}
