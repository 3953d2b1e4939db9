package com.tallevo.client.cricledialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ring chart: a grey background ring with the values drawn over it as coloured arcs. Setting the
 * values starts an animation of {@link #ANIMATION_DURATION} ms that draws the ring clockwise from
 * the top; when it runs to its end, message {@link #MSG_ANIMATION_END} (333) is sent to the handler
 * given with {@link #setHandler(Handler)}. {@link #setCancle()} stops it without that message.
 */
public class FitChart extends View {

	/** Message what sent to the handler when the animation has run to its end. */
	public static final int MSG_ANIMATION_END = 333;

	/** Animation time in ms; static, so it applies to every chart started afterwards. */
	public static int ANIMATION_DURATION = 1000;

	private static final float START_ANGLE = -90f;
	private static final int BACK_STROKE_COLOR = 0xFFE5E5E5;

	private float minValue = 0f;
	private float maxValue = 100f;
	private final List<FitChartValue> chartValues = new ArrayList<FitChartValue>();
	private AnimationMode animationMode = AnimationMode.LINEAR;
	private final RectF drawingArea = new RectF();
	private final Paint backStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float strokeSize;
	private float animationProgress = 0f;
	private ValueAnimator animator;
	private Handler handler;
	private boolean cancelled;

	public FitChart(Context context) {
		super(context);
		init();
	}

	public FitChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FitChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		strokeSize = 8 * getResources().getDisplayMetrics().density;
		backStrokePaint.setStyle(Paint.Style.STROKE);
		backStrokePaint.setColor(BACK_STROKE_COLOR);
		backStrokePaint.setStrokeWidth(strokeSize);
	}

	public void setMinValue(float value) {
		minValue = value;
	}

	public void setMaxValue(float value) {
		maxValue = value;
	}

	/**
	 * Receives {@link #MSG_ANIMATION_END} when the animation completes.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Replaces the values and restarts the animation from an empty ring.
	 */
	public void setValues(Collection<FitChartValue> values) {
		chartValues.clear();
		float range = maxValue - minValue;
		float offsetAngle = 0f;
		for (FitChartValue value : values) {
			float sweep = range > 0 ? (value.getValue() - minValue) * 360f / range : 0f;
			sweep = Math.max(0f, Math.min(360f - offsetAngle, sweep));
			value.setStartAngle(START_ANGLE + offsetAngle);
			value.setSweepAngle(sweep);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeSize);
			value.setPaint(paint);
			chartValues.add(value);
			offsetAngle += sweep;
		}
		startAnimation();
	}

	/**
	 * Stops the animation; the handler is not told.
	 */
	public void setCancle() {
		cancelled = true;
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	private void startAnimation() {
		setCancle();
		cancelled = false;
		animationProgress = 0f;
		final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
		valueAnimator.setDuration(ANIMATION_DURATION);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animationProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (animator == valueAnimator) {
					animator = null;
				}
				if (!cancelled && handler != null) {
					handler.sendEmptyMessage(MSG_ANIMATION_END);
				}
			}
		});
		animator = valueAnimator;
		valueAnimator.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
		float half = strokeSize / 2f;
		drawingArea.set(left + half, top + half, left + size - half, top + size - half);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(drawingArea, 0, 360, false, backStrokePaint);
		float animatedSweep = 360f * animationProgress;
		if (animationMode == AnimationMode.LINEAR) {
			for (FitChartValue value : chartValues) {
				drawValue(canvas, value, animatedSweep);
			}
		} else {
			// Overdraw paints each value from the start angle, so the longest goes first.
			for (int i = chartValues.size() - 1; i >= 0; i--) {
				drawValue(canvas, chartValues.get(i), animatedSweep);
			}
		}
	}

	private void drawValue(Canvas canvas, FitChartValue value, float animatedSweep) {
		Renderer renderer = RendererFactory.getRenderer(animationMode, value, drawingArea);
		canvas.drawPath(renderer.buildPath(START_ANGLE, animatedSweep), value.getPaint());
	}

	@Override
	protected void onDetachedFromWindow() {
		setCancle();
		super.onDetachedFromWindow();
	}
}
