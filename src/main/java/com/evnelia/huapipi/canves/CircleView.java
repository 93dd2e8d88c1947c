/*
 * Draws a two-color dot onto the canvas passed to onDraw: first a filled circle in the ring color
 * with diameter innerCicleSize, placed in the top-left corner, then a filled circle in the inner
 * color with radius ringCicleSize / 2 at the same center. With sizes 40 and 5 the center is (20,
 * 20), the outer radius 20 and the inner radius 2 after integer division.
 */
package com.evnelia.huapipi.canves;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleView extends ImageView {

	// 外圆直径
	private int innerCicleSize = 40;

	// 里面圆直径
	private int ringCicleSize = 5;

	// 环颜色
	private int ringCicleColor = Color.RED;

	// 里面颜色
	private int innerCicleColor = Color.WHITE;

	// 画笔
	private final Paint paint = new Paint();

	// 画布
	private Canvas canvas = new Canvas();

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getInnerCicleColor() {
		return innerCicleColor;
	}

	public int getInnerCicleSize() {
		return innerCicleSize;
	}

	public int getRingCicleColor() {
		return ringCicleColor;
	}

	public int getRingCicleSize() {
		return ringCicleSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(this.canvas);
		paint.setAntiAlias(true);
		paint.setColor(ringCicleColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(innerCicleSize / 2, innerCicleSize / 2,
				innerCicleSize / 2, paint);

		paint.setAntiAlias(true);
		paint.setColor(innerCicleColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(innerCicleSize / 2, innerCicleSize / 2,
				ringCicleSize / 2, paint);
	}

	/**
	 * The only setter that calls invalidate; the others take effect at the next redraw.
	 */
	public void setCiclre(int ringCicleSize) {
		this.ringCicleSize = ringCicleSize;
		invalidate();
	}

	public void setInnerCicleColor(int innerCicleColor) {
		this.innerCicleColor = innerCicleColor;
	}

	public void setInnerCicleSize(int innerCicleSize) {
		this.innerCicleSize = innerCicleSize;
	}

	public void setRingCicleColor(int ringCicleColor) {
		this.ringCicleColor = ringCicleColor;
	}

	public void setRingCicleSize(int ringCicleSize) {
		this.ringCicleSize = ringCicleSize;
	}

}
