/*
 * Draws a square crop frame: four translucent dark rectangles cover everything outside a centered
 * square, then a thin white border outlines the square. The square's side is the view width minus
 * the horizontal padding on each side, recomputed on every draw.
 */
package com.evnelia.huapipi.original.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipMaskView extends View {
	/**
	 * 绘制的矩形宽度，正方形
	 */
	private int clipWidth;

	/**
	 * 水平方向与View的边距
	 */
	private int padding;

	/**
	 * 边框颜色
	 */
	private int borderColor = Color.parseColor("#FFFFFF");

	/**
	 * 边框宽度
	 */
	private int borderWidth = 1;

	/**
	 * 绘制的矩形距离顶部的距离
	 */
	private int clipTop;

	private Paint paint;

	public ClipMaskView(Context context) {
		this(context, null);
	}

	public ClipMaskView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// borderWidth starts at 1 and is converted once from dp to pixels.
		borderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
						.getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		clipWidth = getWidth() - padding*2;
		// For a 1080x1920 view with padding 30, clipWidth is 1020 and clipTop is 450, so the
		// square spans y 450 to 1470.
		clipTop = (getHeight() - clipWidth) / 2;
		// 绘制裁剪区域
		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);

		// 左边
		canvas.drawRect(0, 0, padding, getHeight(), paint);
		// 右边
		canvas.drawRect(getWidth()-padding, 0, getWidth(), getHeight(), paint);
		// 上边
		canvas.drawRect(padding, 0, getWidth()-padding, clipTop, paint);
		// 下边
		canvas.drawRect(padding, getHeight() - clipTop, getWidth()-padding, getHeight(),
				paint);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(padding, clipTop, getWidth()-padding,
				getHeight() - clipTop, paint);
	}

	/**
	 * Takes effect on the next onDraw, since the frame geometry is computed there.
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.padding = mHorizontalPadding;
	}
}
