/*
 * Keeps the wheel's state in one float, position, measured in items. Touch drags change it
 * directly. A fling or the final snap hands it to a Scroller that counts in pixels (position times
 * item height). computeScroll converts those pixels back during each draw until the run ends, then
 * snaps. Cyclic wheels leave position unbounded and wrap indexes by modulo when reading or
 * drawing. Non-cyclic wheels clamp position to the item range. Text size, and with it item height,
 * comes from the shared TEXT_SIZE.
 */
package com.renvotec.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel: the items of a {@link WheelAdapter} drawn one under the other, the centre one
 * being the current item. Dragging or flinging turns the wheel; when it stops it snaps to the
 * nearest item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

	/** Text size of the items in pixels; 0 uses the default of 18sp. Shared by all wheels. */
	public static int TEXT_SIZE = 0;

	/** Number of item rows shown */
	private static final int VISIBLE_ITEMS = 5;

	private static final int CURRENT_TEXT_COLOR = 0xFF333333;
	private static final int ITEM_TEXT_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private boolean isCyclic;
	private String label;

	/** Wheel position in items (fractional while turning); the current item is its rounded value. */
	private float position;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	/** Item height used when the current scroller run started, to convert its pixels back. */
	private int scrollItemHeight;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		// A new adapter stops any running scroll and starts at item 0. requestLayout follows
		// because the widest item decides the measured width.
		position = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * Sets the text drawn right of the current item ("" or null for none).
	 */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	/**
	 * Turns the wheel to the given item at once. An index outside the adapter is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = getCount();
		// Out-of-range indexes are ignored even on a cyclic wheel, so wrapping applies only to
		// scrolling, not to this call.
		if (index < 0 || index >= count) {
			return;
		}
		scroller.forceFinished(true);
		position = index;
		invalidate();
	}

	/**
	 * @return the index of the item at the centre of the wheel (0 without items)
	 */
	public int getCurrentItem() {
		int count = getCount();
		if (count == 0) {
			return 0;
		}
		int index = Math.round(position);
		if (isCyclic) {
			// The double modulo keeps negative positions in range: index -1 with 5 items gives (-1
			// + 5) % 5 = 4, the last item.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		return index;
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float getTextSizePx() {
		if (TEXT_SIZE > 0) {
			return TEXT_SIZE;
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
	}

	private int getItemHeight() {
		// Rows are twice the text height. At 18sp, density 2 and normal font scale, text is 36 px,
		// rows 72 px and the five visible rows 360 px.
		return (int) (getTextSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(getTextSizePx());
		float maxText = 0;
		int count = getCount();
		// Every item is measured on each pass, so measuring costs time in proportion to the item
		// count.
		for (int i = 0; i < count; i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				maxText = Math.max(maxText, textPaint.measureText(item));
			}
		}
		if (label != null && label.length() > 0) {
			// The label counts twice, since it sits beside the centred text and would otherwise
			// push it off-centre. The item height added below serves as side margin.
			maxText += textPaint.measureText(label) * 2;
		}
		int desiredWidth = (int) maxText + getPaddingLeft() + getPaddingRight() + getItemHeight();
		int desiredHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		float textSize = getTextSizePx();
		int itemHeight = getItemHeight();
		textPaint.setTextSize(textSize);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;

		// lines above and below the current item
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative, so this shift puts the text's vertical middle on y instead of its
		// baseline.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// VISIBLE_ITEMS / 2 is integer 2. One extra row on each side covers rows partly scrolled
		// in. At position 3.4 this draws k = 0 to 7.
		int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
		int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
		int current = Math.round(position);
		for (int k = first; k <= last; k++) {
			int index = k;
			if (isCyclic) {
				index = ((k % count) + count) % count;
			} else if (k < 0 || k >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float distance = k - position;
			float y = centerY + distance * itemHeight;
			// The comparison uses the unwrapped k, so on a cyclic wheel only one copy of the
			// current item is highlighted.
			boolean isCurrent = k == current;
			textPaint.setColor(isCurrent ? CURRENT_TEXT_COLOR : ITEM_TEXT_COLOR);
			textPaint.setTypeface(isCurrent ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Fades with distance over 3.5 rows: 255 at the centre, about 182 one row away, and a
			// floor of 51 from about 2.8 rows out.
			int alpha = (int) (255 * Math.max(0.2f, 1f - Math.abs(distance) / (VISIBLE_ITEMS / 2f + 1)));
			textPaint.setAlpha(alpha);
			canvas.drawText(text, centerX, y + baselineShift, textPaint);
			if (isCurrent && label != null && label.length() > 0) {
				float textWidth = textPaint.measureText(text);
				// The label is drawn left-aligned just right of the item text, a quarter of the
				// text size away. Alignment is restored for the remaining rows.
				textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(label, centerX + textWidth / 2f + textSize / 4f, y + baselineShift, textPaint);
				textPaint.setTextAlign(Paint.Align.CENTER);
			}
		}
		textPaint.setAlpha(255);
		textPaint.setColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int itemHeight = getItemHeight();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				lastTouchY = event.getY();
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag once the finger
					// is down on the wheel.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastTouchY;
				lastTouchY = event.getY();
				// Dragging down (dy > 0) lowers position, so earlier items move into the centre
				// with the finger.
				position = clampPosition(position - dy / itemHeight);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocity = velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				// A cancel always snaps and never flings, even with enough velocity.
				if (Math.abs(velocity) > minFlingVelocity && event.getActionMasked() == MotionEvent.ACTION_UP) {
					// The velocity is negated because a finger moving down must lower the
					// scroller's Y, the same direction as a drag in ACTION_MOVE.
					fling(-velocity, itemHeight);
				} else {
					snapToItem(itemHeight);
				}
				break;
			default:
				break;
		}
		return true;
	}

	private float clampPosition(float pos) {
		if (isCyclic) {
			return pos;
		}
		return Math.max(0, Math.min(getCount() - 1, pos));
	}

	private void fling(float velocityY, int itemHeight) {
		// Stored so computeScroll divides by the same item height the run started with.
		scrollItemHeight = itemHeight;
		int startY = (int) (position * itemHeight);
		// A cyclic wheel gets bounds about a billion pixels away in each direction, in effect no
		// bounds. A non-cyclic one stops at the first and last items.
		int minY = isCyclic ? Integer.MIN_VALUE / 2 : 0;
		int maxY = isCyclic ? Integer.MAX_VALUE / 2 : (getCount() - 1) * itemHeight;
		scroller.fling(0, startY, 0, (int) velocityY, 0, 0, minY, maxY);
		invalidate();
	}

	private void snapToItem(int itemHeight) {
		scrollItemHeight = itemHeight;
		int startY = Math.round(position * itemHeight);
		int targetY = Math.round(position) * itemHeight;
		if (startY != targetY) {
			// 200 ms glide from the current pixel offset to the nearest item. When already
			// aligned, position is simply set to the whole number.
			scroller.startScroll(0, startY, 0, targetY - startY, 200);
			invalidate();
		} else {
			position = Math.round(position);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// scrollItemHeight stays 0 until the first fling or snap, so this also avoids dividing by
		// zero.
		if (scrollItemHeight <= 0) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			position = clampPosition(scroller.getCurrY() / (float) scrollItemHeight);
			// On the last step of a fling, snapToItem may start a short alignment scroll. When
			// that scroll also ends, snapToItem finds nothing to move and rounds position exactly.
			if (scroller.isFinished()) {
				snapToItem(scrollItemHeight);
			} else {
				invalidate();
			}
		}
	}

}
