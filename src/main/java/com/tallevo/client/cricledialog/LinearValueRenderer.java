package com.tallevo.client.cricledialog;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a value only over its own arc: while the chart animates, the value grows from its own
 * start angle once the animation has reached it.
 */
class LinearValueRenderer implements Renderer {
	private final RectF drawingArea;
	private final FitChartValue value;

	LinearValueRenderer(RectF drawingArea, FitChartValue value) {
		this.drawingArea = drawingArea;
		this.value = value;
	}

	@Override
	public Path buildPath(float startAngle, float sweepAngle) {
		Path path = new Path();
		// How far the animated sweep reaches into this value's own arc.
		float reached = sweepAngle - (value.getStartAngle() - startAngle);
		float visible = Math.min(value.getSweepAngle(), reached);
		if (visible > 0) {
			path.addArc(drawingArea, value.getStartAngle(), visible);
		}
		return path;
	}
}
