package com.tallevo.client.cricledialog;

import android.graphics.Paint;

/**
 * Represents a value in the chart
 */
public class FitChartValue {
	private Paint paint;
	private float startAngle;
	private float sweepAngle;
	/**
	 * value and color are fixed at construction; the angles and paint are filled in later.
	 */
	private final float value;
	private final int color;

	float getValue() {
		return value;
	}

	int getColor() {
		return color;
	}

	/**
	 * This recolors the Paint passed in. If one Paint is shared by several values, each call
	 * overwrites its color and the last value set wins.
	 */
	void setPaint(Paint paint){
		this.paint = paint;
		this.paint.setColor(this.color);
	}

	void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	float getStartAngle() {
		return startAngle;
	}

	float getSweepAngle() {
		return sweepAngle;
	}

	/**
	 * This returns null until setPaint has been called.
	 */
	Paint getPaint() {
		return paint;
	}

	/**
	 * Create a FitChartValue that can be added to a chart.
	 *
	 * @param value Value this FitChartValue will represent
	 * @param color Color of the FitChartValue
	 */
	public FitChartValue(float value, int color) {
		this.value = value;
		this.color = color;
	}

}
