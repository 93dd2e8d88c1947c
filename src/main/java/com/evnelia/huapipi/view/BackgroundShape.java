/*
 * Fills the shape bounds with the owning view's centerBgColor, reading it on every draw so a
 * colour change appears at the next redraw.
 */
package com.evnelia.huapipi.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/** The background of a RoundTextViewIn: a pill in the view's centre colour, as high as the view. */
class BackgroundShape extends Shape {
	final RoundTextViewIn view;
	private final RectF rect = new RectF();

	BackgroundShape(RoundTextViewIn view) {
		this.view = view;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setAntiAlias(true);
		paint.setColor(view.centerBgColor);
		rect.set(0, 0, getWidth(), getHeight());
		// A corner radius of half the height turns both ends into semicircles; getHeight is a
		// float here, so odd heights are not rounded down.
		float radius = getHeight() / 2;
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
}
