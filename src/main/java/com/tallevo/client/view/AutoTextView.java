/*
 * Builds a single-line scrolling text on TextSwitcher: setFactory makes the two TextViews it
 * alternates between through makeView, styled by three overridable hooks, and next() installs the
 * upward slide pair before setText swaps the views.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Single-line ticker text: {@link #next()} prepares an upward scroll, and the following
 * {@link #setText(CharSequence)} slides the old text out at the top while the new one comes in
 * from the bottom.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	/**
	 * Length of each slide in milliseconds; both animations share it, so the outgoing and incoming
	 * text move together.
	 */
	private static final long ANIM_DURATION = 400;

	private Animation inUp;
	private Animation outUp;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		// Y deltas are fractions of the view's own height: 1f starts the new text one full height
		// below, and 0f ends it in place.
		inUp = createAnim(1f, 0f);
		// Old text moves from its place to one height above, leaving the frame as the new text
		// arrives.
		outUp = createAnim(0f, -1f);
	}

	private Animation createAnim(float fromYDelta, float toYDelta) {
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		anim.setDuration(ANIM_DURATION);
		return anim;
	}

	/**
	 * Makes the next setText scroll upward.
	 */
	public void next() {
		// The reference comparison skips setting an animation that is already installed, so
		// repeated next() calls change nothing.
		if (getInAnimation() != inUp) {
			setInAnimation(inUp);
		}
		if (getOutAnimation() != outUp) {
			setOutAnimation(outUp);
		}
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		t.setGravity(getTextGravity());
		t.setSingleLine(true);
		t.setEllipsize(TextUtils.TruncateAt.END);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp());
		t.setTextColor(getTextColor());
		return t;
	}

	/**
	 * Read by makeView; subclasses override this and the next two hooks to restyle both switched
	 * views.
	 */
	protected int getTextGravity() {
		return Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	protected float getTextSizeSp() {
		return 14;
	}

	protected int getTextColor() {
		return 0xFF333333;
	}
}
