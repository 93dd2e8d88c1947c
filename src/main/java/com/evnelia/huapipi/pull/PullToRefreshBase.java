package com.evnelia.huapipi.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container holding a header, the refreshable view and a footer. The header and footer
 * sit outside the visible area (negative padding); pulling down at the top of the refreshable view
 * scrolls the header in, pulling up at its end scrolls the footer in. Released far enough, the view
 * goes into the refreshing state and calls its listener until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int loadingSize;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private boolean beingDragged;
	private float initialY;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingSize = (int) (60 * getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		refreshableView = createRefreshableView(context, attrs);
		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
		setPadding(0, -loadingSize, 0, -loadingSize);
	}

	/** Creates the view that is pulled; called once from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first content, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last content, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	/** Children declared inside this view in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) {
					headerLayout.setRefreshingLabel(label);
				}
				if (includeEnd) {
					footerLayout.setRefreshingLabel(label);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) {
					headerLayout.setReleaseLabel(label);
				}
				if (includeEnd) {
					footerLayout.setReleaseLabel(label);
				}
			}
		};
	}

	/** Shows the refreshing state (header, or footer in PULL_FROM_END mode) and calls the listener. */
	public final void setRefreshing() {
		if (!refreshing && mode != Mode.DISABLED) {
			startRefreshing();
		}
	}

	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			headerLayout.reset();
			footerLayout.reset();
			scrollTo(0, 0);
		}
	}

	private boolean allowsStart() {
		return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
	}

	private boolean allowsEnd() {
		return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
	}

	private boolean isReadyForPull() {
		return (allowsStart() && isReadyForPullStart()) || (allowsEnd() && isReadyForPullEnd());
	}

	/** Starts a drag when the finger has moved past the touch slop in a direction that may pull. */
	private void checkDragStart(float y) {
		float dy = y - initialY;
		if (dy > touchSlop && allowsStart() && isReadyForPullStart()) {
			currentMode = Mode.PULL_FROM_START;
			beingDragged = true;
		} else if (dy < -touchSlop && allowsEnd() && isReadyForPullEnd()) {
			currentMode = Mode.PULL_FROM_END;
			beingDragged = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				checkDragStart(event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				initialY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				checkDragStart(event.getY());
			}
			if (beingDragged) {
				pullTo(event.getY());
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (Math.abs(getScrollY()) >= loadingSize && event.getActionMasked() == MotionEvent.ACTION_UP) {
					startRefreshing();
				} else {
					headerLayout.reset();
					footerLayout.reset();
					scrollTo(0, 0);
				}
				return true;
			}
			return false;
		}
		return false;
	}

	private void pullTo(float y) {
		int value;
		if (currentMode == Mode.PULL_FROM_START) {
			value = Math.round(Math.min(initialY - y, 0) / FRICTION);
			headerLayout.pulled(-value >= loadingSize);
		} else {
			value = Math.round(Math.max(initialY - y, 0) / FRICTION);
			footerLayout.pulled(value >= loadingSize);
		}
		scrollTo(0, value);
	}

	private void startRefreshing() {
		refreshing = true;
		if (currentMode == Mode.PULL_FROM_END) {
			footerLayout.refreshing();
			scrollTo(0, loadingSize);
		} else {
			headerLayout.refreshing();
			scrollTo(0, -loadingSize);
		}
		callRefreshListener();
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_START) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
