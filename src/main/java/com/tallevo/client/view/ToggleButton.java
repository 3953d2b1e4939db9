package com.tallevo.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob (orange track and knob on the right
 * when on). A tap flips it and reports the new state to {@link OnToggleChanged};
 * {@link #setToggleOn()} and {@link #setToggleOff()} set it without reporting.
 */
public class ToggleButton extends View {

	private static final int ON_COLOR = 0xFFFE6600;
	private static final int OFF_COLOR = 0xFFDADADA;
	private static final int KNOB_COLOR = 0xFFFFFFFF;

	private boolean toggleOn = false;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * Told the new state after a tap.
	 */
	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	private void toggle() {
		toggleOn = !toggleOn;
		invalidate();
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void setToggleOn() {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		toggleOn = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = height / 2f;
		rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
		paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(rect, radius, radius, paint);
		float inset = Math.max(1f, height / 15f);
		float knobRadius = radius - inset;
		float cx = toggleOn ? rect.right - radius : rect.left + radius;
		paint.setColor(KNOB_COLOR);
		canvas.drawCircle(cx, rect.centerY(), knobRadius, paint);
	}
}
