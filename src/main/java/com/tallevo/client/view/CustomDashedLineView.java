/*
 * Draws a dashed grey polyline: setPointFs copies the given points and requests a redraw, and
 * onDraw rebuilds one reused Path from them on each draw.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a grey dashed polyline through the points given with {@link #setPointFs(List)} (view
 * coordinates in pixels).
 */
public class CustomDashedLineView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private List<PointF> pointFs = new ArrayList<PointF>();

	public CustomDashedLineView(Context context) {
		this(context, null);
	}

	public CustomDashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes scale with density: at density 2 the stroke is 2 px with dashes 8 px on and 6 px
		// off; the stroke never drops below 1 px.
		float density = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFCCCCCC);
		paint.setStrokeWidth(Math.max(1f, density));
		paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
	}

	public void setPointFs(List<PointF> pointFs) {
		// Copying means later changes to the caller's list are not drawn until setPointFs is
		// called again; null clears the line.
		this.pointFs = pointFs == null ? new ArrayList<PointF>() : new ArrayList<PointF>(pointFs);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A single point makes no segment, so fewer than two draws nothing.
		if (pointFs.size() < 2) {
			return;
		}
		// Without the reset the reused Path would keep the segments of earlier draws.
		path.reset();
		path.moveTo(pointFs.get(0).x, pointFs.get(0).y);
		for (int i = 1; i < pointFs.size(); i++) {
			path.lineTo(pointFs.get(i).x, pointFs.get(i).y);
		}
		canvas.drawPath(path, paint);
	}
}
