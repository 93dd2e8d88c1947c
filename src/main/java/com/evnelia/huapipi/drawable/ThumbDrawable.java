/*
 * Each draw fills an anti-aliased light grey rounded rectangle sized from the current bounds,
 * using one shared Paint that also takes the alpha and colour filter. The drawable reports itself
 * as translucent, so whatever lies behind it is still drawn.
 */
package com.evnelia.huapipi.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The light frame drawn under a slider bar or colour swatch: a rounded rectangle standing out
 * by border pixels on every side of the bounds, with corners of radius + border.
 */
public class ThumbDrawable extends Drawable {

	private final int border;
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ThumbDrawable(int border, float radius) {
		this.border = border;
		this.radius = radius;
		paint.setColor(0xffdddddd);
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(getBounds());
		// A negative inset grows the rectangle outward: bounds 0..100 with border 2 become
		// -2..102.
		rect.inset(-border, -border);
		// Adding border to the corner radius keeps the outline exactly border away from inner
		// corners of the given radius.
		canvas.drawRoundRect(rect, radius + border, radius + border, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
