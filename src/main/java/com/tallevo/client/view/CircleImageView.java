/*
 * Draws the image as a circle: the constructors and every image setter turn the drawable into a
 * bitmap wrapped in a clamped BitmapShader on bitmapPaint, updateShaderMatrix scales and centres
 * that shader to cover the padded content area, and onDraw fills the largest centred circle with
 * that paint. The matrix depends on the view's size, so it is recomputed in onSizeChanged too.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image inside a circle: the image is scaled to cover the view (centre
 * crop) and clipped to the largest circle that fits.
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	/** False while ImageView's constructor runs (it may set the image before our fields exist). */
	private boolean ready;

	public CircleImageView(Context context) {
		super(context);
		// Only from here on is the image set during the super constructor turned into a shader.
		ready = true;
		initializeBitmap();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ready = true;
		initializeBitmap();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ready = true;
		initializeBitmap();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		initializeBitmap();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		initializeBitmap();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		initializeBitmap();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		initializeBitmap();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShaderMatrix();
	}

	private void initializeBitmap() {
		if (!ready) {
			return;
		}
		bitmap = getBitmapFromDrawable(getDrawable());
		if (bitmap == null) {
			bitmapShader = null;
		} else {
			bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		}
		// A null shader clears the paint, and onDraw then draws nothing.
		bitmapPaint.setShader(bitmapShader);
		updateShaderMatrix();
		invalidate();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, such as colour drawables; the floor of 2
		// still gives a bitmap to draw them into.
		int width = Math.max(2, drawable.getIntrinsicWidth());
		int height = Math.max(2, drawable.getIntrinsicHeight());
		try {
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return result;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void updateShaderMatrix() {
		if (bitmap == null || bitmapShader == null) {
			return;
		}
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Before layout the size is zero; onSizeChanged calls this again once it is known.
		if (viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float scale;
		float dx = 0;
		float dy = 0;
		// Cross-multiplied aspect test: a bitmap wider than the area scales to its height and
		// centres horizontally. E.g. a 200x100 bitmap in a 100x100 area: 20000 > 10000, scale 1.0,
		// dx = (100 - 200) / 2 = -50, so the middle 100 columns show.
		if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
			scale = viewHeight / (float) bitmapHeight;
			dx = (viewWidth - bitmapWidth * scale) * 0.5f;
		} else {
			scale = viewWidth / (float) bitmapWidth;
			dy = (viewHeight - bitmapHeight * scale) * 0.5f;
		}
		shaderMatrix.set(null);
		shaderMatrix.setScale(scale, scale);
		// Offsets are rounded to whole pixels and shifted by the padding so the image lines up
		// with the content area.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + getPaddingLeft(), (int) (dy + 0.5f) + getPaddingTop());
		bitmapShader.setLocalMatrix(shaderMatrix);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmapShader == null) {
			return;
		}
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Half the shorter side, so a non-square view shows a circle, not an oval, over the
		// already centred bitmap.
		float radius = Math.min(viewWidth, viewHeight) / 2f;
		canvas.drawCircle(getPaddingLeft() + viewWidth / 2f, getPaddingTop() + viewHeight / 2f, radius, bitmapPaint);
	}
}
