package com.tallevo.client.cricledialog;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a value from the chart's start angle up to the end of its own arc, so later values paint
 * over earlier ones while the chart animates.
 */
class OverdrawValueRenderer implements Renderer {
	private final RectF drawingArea;
	private final FitChartValue value;

	OverdrawValueRenderer(RectF drawingArea, FitChartValue value) {
		this.drawingArea = drawingArea;
		this.value = value;
	}

	@Override
	public Path buildPath(float startAngle, float sweepAngle) {
		Path path = new Path();
		float valueEnd = (value.getStartAngle() - startAngle) + value.getSweepAngle();
		float visible = Math.min(valueEnd, sweepAngle);
		if (visible > 0) {
			path.addArc(drawingArea, startAngle, visible);
		}
		return path;
	}
}
