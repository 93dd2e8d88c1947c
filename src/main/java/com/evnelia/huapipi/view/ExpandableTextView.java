/*
 * Measures the text twice after each setText: first with no line limit to learn its line count and
 * full height, then, when collapsed, with the limit, recording the collapsed height of the whole
 * layout. A click on the toggle flips collapsed and runs a height animation between those measured
 * heights; overridable factory methods create the animation. Touches to the children are
 * intercepted while animating. List rows can keep their state per position.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

/**
 * A text (child R.id.expandable_text) shown in at most maxCollapsedLines lines, with a toggle
 * (child R.id.expand_collapse) that animates it open to its full height and closed again. The
 * toggle only shows when the text is longer than that.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	TextView textView;
	private View toggleView;
	boolean collapsed = true;
	boolean animating;
	/**
	 * Set by setText so that only the next onMeasure redoes the two-pass measuring; every other
	 * measure goes straight to LinearLayout.
	 */
	private boolean relayout;
	private final int maxCollapsedLines;
	/**
	 * The height of the whole layout when collapsed, recorded by onMeasure and used as the target
	 * when collapsing.
	 */
	private int collapsedHeight;
	/**
	 * The text's full height with every line shown, including compound padding; used to size the
	 * expanded target.
	 */
	private int textHeightWithMaxLines;
	int marginBetween;
	long animationDuration;
	float animAlphaStart;
	private final Drawable expandDrawable;
	private final Drawable collapseDrawable;
	OnExpandTextStateChangedListener expandListener;
	private SparseBooleanArray collapsedStatus;
	private int position;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		// Defaults are 8 lines, 300 ms and a start alpha of 0.7.
		maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
		animationDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, 300);
		animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
		expandDrawable = a.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		collapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both children must be in the inflated layout under these ids; the toggle is used below
		// without a null check.
		textView = (TextView) findViewById(R.id.expandable_text);
		toggleView = findViewById(R.id.expand_collapse);
		toggleView.setOnClickListener(this);
		updateToggle();
	}

	static void applyAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	private void updateToggle() {
		Drawable drawable = collapsed ? expandDrawable : collapseDrawable;
		if (drawable != null && toggleView instanceof ImageView) {
			((ImageView) toggleView).setImageDrawable(drawable);
		}
	}

	@Override
	public void onClick(View v) {
		// A hidden toggle means the text fits, so clicks do nothing.
		if (toggleView.getVisibility() != View.VISIBLE) {
			return;
		}
		collapsed = !collapsed;
		updateToggle();
		if (collapsedStatus != null) {
			collapsedStatus.put(position, collapsed);
		}
		animating = true;
		Animation animation;
		if (collapsed) {
			animation = newAnimation(getHeight(), collapsedHeight);
		} else {
			// Expanding adds what the text lacks; e.g. a 300 px layout holding a 240 px text whose
			// full height is 600 animates to 660.
			animation = newAnimation(getHeight(), getHeight() + textHeightWithMaxLines - textView.getHeight());
		}
		// Fill-after holds the final height once the animation ends, and clearAnimation stops any
		// running animation first.
		animation.setFillAfter(true);
		animation.setAnimationListener(newAnimationListener());
		clearAnimation();
		startAnimation(animation);
	}

	/** The height animation from one height to another; ExpandableImageView runs its own helpers. */
	Animation newAnimation(int fromHeight, int toHeight) {
		return new ExpandTextAnimation(this, this, fromHeight, toHeight);
	}

	Animation.AnimationListener newAnimationListener() {
		return new ExpandTextListener(this);
	}

	Runnable newOffsetTask() {
		return new ExpandTextOffsetTask(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While animating, every touch is taken by this layout so the children do not react
		// mid-animation; animating is set in onClick.
		return animating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!relayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		// Hiding the toggle and lifting the line limit makes this measure report the text's true
		// line count.
		toggleView.setVisibility(View.GONE);
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Short text leaves the toggle hidden and keeps the unlimited measure.
		if (textView.getLineCount() <= maxCollapsedLines) {
			return;
		}
		// getLineTop(lineCount) is the bottom of the last line, so this is the text's height with
		// every line shown.
		textHeightWithMaxLines = textView.getLayout().getLineTop(textView.getLineCount())
				+ textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
		if (collapsed) {
			textView.setMaxLines(maxCollapsedLines);
		}
		toggleView.setVisibility(View.VISIBLE);
		// The second measure, with the limit and a visible toggle, gives the collapsed size of the
		// whole layout.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (collapsed) {
			// The offset task is posted so it runs after this layout pass instead of inside
			// measuring.
			textView.post(newOffsetTask());
			collapsedHeight = getMeasuredHeight();
		}
	}

	public void setText(CharSequence text) {
		relayout = true;
		// Drops any running animation and any fixed height, so the new text is measured from
		// scratch.
		clearAnimation();
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		textView.setText(text);
		requestLayout();
	}

	/** For list rows: the open/closed state of each row is kept in collapsedStatus under its position. */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		this.collapsedStatus = collapsedStatus;
		this.position = position;
		// Positions not seen before default to collapsed; the state is set before setText so the
		// coming onMeasure uses it.
		collapsed = collapsedStatus.get(position, true);
		updateToggle();
		setText(text);
	}
}
