/*
 * Zoom and pan are kept as two matrices. baseMatrix fits the drawable into the padded view and is
 * rebuilt, with suppMatrix reset to identity, whenever the drawable or the frame changes.
 * suppMatrix gathers the pinch, double-tap and drag changes on top of it. Every touch goes to a
 * ScaleGestureDetector and a GestureDetector, each gesture posts its change to suppMatrix, and
 * checkAndApply then shifts the result back into the view and sets base followed by supp as the
 * image matrix.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView for viewing a photo: the image is fitted into the view, can be zoomed with two fingers
 * (1x to 3x) or a double tap (1x / 2x) and dragged while zoomed. While zoomed, a drag moves the
 * image instead of the surrounding pager until the image edge is reached.
 */
public class PhotoView extends ImageView {

	/**
	 * These scale limits are measured on suppMatrix alone, so 1 means the fitted size set by
	 * baseMatrix and not the drawable's own pixel size.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * ImageView's constructor may call the overridden setters before this class's field
	 * initializers have run, while the matrices are still null. ready stays false until the
	 * detectors and matrices exist, so updateBaseMatrix does nothing in that window.
	 */
	private boolean ready;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This calls super directly because the override below ignores every scale type.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// A pinch that would go past a limit in its own direction is skipped. Otherwise
				// the target is clamped to the range. Example: scale 2.8 and factor 1.2 give 3.36,
				// which is clamped to 3, so the image is posted a relative scale of 3/2.8, about
				// 1.071.
				if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
					float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
					// postScale multiplies the current scale, so the ratio target/scale is passed.
					// Scaling about the focus point keeps the spot between the fingers in place.
					suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
					checkAndApply();
				}
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Below 2x a double tap goes to 2x, and from 2x upward it returns to 1x. Example:
				// at 2.5 the posted ratio is 1/2.5 = 0.4, about the tapped point.
				float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
				suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
				checkAndApply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags are ignored while a pinch is running, so two-finger movement only scales.
				if (scaleDetector.isInProgress()) {
					return false;
				}
				// distanceX and distanceY are the previous position minus the current one, so they
				// are negated to make the image follow the finger.
				suppMatrix.postTranslate(-distanceX, -distanceY);
				checkAndApply();
				ViewParent parent = getParent();
				if (parent != null) {
					RectF rect = getDisplayRect();
					// After clamping, an image no wider than the view is centred, so both edge
					// tests can hold. At 1x any horizontal drag therefore lets the parent take
					// over. When zoomed, the parent is blocked until the image's edge has reached
					// the view's edge in the drag direction.
					boolean atLeftEdge = rect.left >= 0 && distanceX < 0;
					boolean atRightEdge = rect.right <= getWidth() && distanceX > 0;
					parent.requestDisallowInterceptTouchEvent(!(atLeftEdge || atRightEdge));
				}
				return true;
			}
		});
		ready = true;
		updateBaseMatrix();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// always MATRIX: the zoom is done with the image matrix
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Only a real change of size or position rebuilds the matrices, because a rebuild also
		// resets the zoom.
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			updateBaseMatrix();
		}
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		ViewParent parent = getParent();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
			// On a fresh touch the parent is blocked only while zoomed, so at 1x a horizontal
			// swipe can still reach the pager.
			parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		boolean handled = scaleDetector.onTouchEvent(event);
		// The gesture detector is called before the OR, so it sees every event even when the scale
		// detector already handled it. Both detectors need the full event stream.
		handled = gestureDetector.onTouchEvent(event) || handled;
		// A second finger always blocks the parent, so a pinch is not taken over halfway.
		if (event.getPointerCount() > 1 && parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return handled || super.onTouchEvent(event);
	}

	/**
	 * Only uniform scales and translations are posted to suppMatrix, so its X scale is the current
	 * zoom.
	 */
	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Fits the image into the view, centred. */
	private void updateBaseMatrix() {
		if (!ready) {
			return;
		}
		Drawable d = getDrawable();
		suppMatrix.reset();
		baseMatrix.reset();
		// The size excludes padding. It is 0 or less before layout, and then baseMatrix stays
		// identity until setFrame runs again.
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Drawables without an intrinsic size, which report -1, are shown with identity matrices.
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
			// CENTER scales uniformly so the whole image fits and centres it. Example: a 1000x500
			// image in a 500x500 area is scaled by 0.5 to 500x250 and moved down by 125.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * The returned RectF is the shared displayRect field, so the next call overwrites it. Callers
	 * read it right away.
	 */
	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		if (d != null) {
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(displayRect);
		} else {
			displayRect.setEmpty();
		}
		return displayRect;
	}

	/** Keeps the image inside the view (centred where it is smaller) and applies the matrix. */
	private void checkAndApply() {
		RectF rect = getDisplayRect();
		float height = rect.height();
		float width = rect.width();
		int viewHeight = getHeight();
		int viewWidth = getWidth();
		float deltaX = 0;
		float deltaY = 0;
		// A dimension no larger than the view is centred. A larger one only has a gap at an edge
		// closed. Example: view height 800, image height 600 and top 50 give deltaY = 100 - 50 =
		// 50.
		if (height <= viewHeight) {
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		// The same rule is applied horizontally, using the full view width, padding included.
		if (width <= viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		suppMatrix.postTranslate(deltaX, deltaY);
		applyMatrix();
	}

	private void applyMatrix() {
		// drawMatrix is scratch space shared with getDisplayRect and is rebuilt from both matrices
		// on each call.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}
}
