/*
 * ScrollView that, at the top or bottom of its range, moves its only child by a quarter of the
 * finger movement on each move, then on release lays the child back at its saved rectangle with a
 * 200 ms translate animation. The first move at an edge only saves the child's rectangle, and an
 * empty rectangle means no pull is in progress. The child is found in onFinishInflate; without
 * one, touches go straight to ScrollView.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class SlideScrollView extends ScrollView {

	//子View
	private View content;
	private float lastY;
	//子View的原始位置
	private Rect originalRect = new Rect();
	
	public SlideScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideScrollView(Context context) {
		super(context);
	}
	
	//动画效果
	public void animation() {
		TranslateAnimation trans = new TranslateAnimation(0, 0,
				content.getTop(), originalRect.top);
		trans.setDuration(200);
		content.startAnimation(trans);
		content.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);
		// Emptying the rectangle lets the next pull save a fresh one.
		originalRect.setEmpty();
	}
	
	public void commOnTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY = ev.getY();
			int lastY = (int) (this.lastY - nowY);
			// 移动距离为拉动距离的1/4
			int mYOffset = lastY / 4;
			this.lastY = nowY;
			if (isNeedMove()) {
				if (originalRect.isEmpty()) {
					originalRect.set(content.getLeft(), content.getTop(),
							content.getRight(), content.getBottom());
					break;
				}
				content.layout(content.getLeft(), content.getTop()
						- mYOffset, content.getRight(), content.getBottom()
						- mYOffset);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isNeedAnimation()) {
				animation();
			}
			break;
		}
	}

	// 是否需要开启动画
	public boolean isNeedAnimation() {
		return !originalRect.isEmpty();

	}

	// 是否需要移动布局
	public boolean isNeedMove() {
		int offset = content.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		// The maximum scroll is the child's height minus this view's height, so this is true at
		// either end.
		if (scrollY == 0 || scrollY == offset) {
			return true;
		}
		return false;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		if (content == null) {
			return super.onTouchEvent(ev);
		}else {
			commOnTouchEvent(ev);
			return super.onTouchEvent(ev);
		}
	}

}
