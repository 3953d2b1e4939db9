/*
 * Draws the divider lines after the children in dispatchDraw, working out each visible child's
 * column and row from its adapter position.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Three-column GridView with thin grey lines between the cells (right of every cell except the
 * last column, and under every row except the last).
 */
public class LineGridViewThree extends GridView {

	private static final int COLUMNS = 3;
	private final Paint linePaint = new Paint();

	public LineGridViewThree(Context context) {
		this(context, null);
	}

	public LineGridViewThree(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(COLUMNS);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(0xFFE5E5E5);
		// The line is half a dp wide but at least 1px: at density 3 it is 1.5px.
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2f));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int childCount = getChildCount();
		if (childCount == 0) {
			return;
		}
		// The row count comes from the adapter's total, not just the visible children; 7 items
		// give (7 + 2) / 3 = 3 rows.
		int total = getAdapter() == null ? childCount : getAdapter().getCount();
		int rows = (total + COLUMNS - 1) / COLUMNS;
		int first = getFirstVisiblePosition();
		for (int i = 0; i < childCount; i++) {
			View cell = getChildAt(i);
			int position = first + i;
			// A child at position 2 gives (2 + 1) % 3 == 0, so it is in the last column and gets
			// no right line.
			if ((position + 1) % COLUMNS != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
			}
			// With 3 rows, positions 0 to 5 get a bottom line, and position 6 in the last row does
			// not.
			if (position / COLUMNS < rows - 1) {
				canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
			}
		}
	}
}
