/*
 * Picks the renderer for one chart value: LINEAR gets LinearValueRenderer, and any other mode,
 * null included, gets OverdrawValueRenderer.
 */
package com.tallevo.client.cricledialog;

import android.graphics.RectF;

class RendererFactory {
	public static Renderer getRenderer(AnimationMode animationMode, FitChartValue value, RectF oval)
	{
		return (animationMode == AnimationMode.LINEAR) ? new LinearValueRenderer(oval, value)
				: new OverdrawValueRenderer(oval, value);
	}
}
