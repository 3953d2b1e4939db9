package com.tallevo.client.cricledialog;

/**
 * Different types of animation modes aka ways to animate
 */
public enum AnimationMode {
	/**
	 * Animation will progress linearly through all chart values, drawing an accurate chart in the process
	 */
	LINEAR,
	/**
	 * Animation will repeatedly overdraw the chart until reaching the value of the chart
	 */
	OVERDRAW
}
