/*
 * Draws a grey full ring and a coloured arc over it, sized to the smaller side of the view. The
 * progress is clamped and stored by setProgress, then read in onDraw.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc from the top, clockwise, for progress out of 100. setProgress may be called
 * from any thread.
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * Marked volatile so a value written on a worker thread is seen by onDraw on the UI thread.
	 */
	private volatile int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		// Clamped to 0..100, so 150 draws as 100 and -5 as 0; postInvalidate is what allows the
		// call from any thread.
		this.progress = Math.max(0, Math.min(progress, MAX));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float ringWidth = 4 * getResources().getDisplayMetrics().density;
		// Half the stroke is taken off the radius so the ring stays inside the view; e.g. at
		// density 2 on a 100x100 view the ring is 8 px wide and the radius is 46, so the stroke
		// spans 42..50 from the centre.
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(ringWidth);
		paint.setColor(0xFFE5E5E5);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xFFFA2855);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is the top. The sweep uses float maths, so progress 25 gives exactly 90
		// degrees and progress 1 is not truncated to zero.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
	}
}
