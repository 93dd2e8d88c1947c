/*
 * Single-line TextView with a ShapeDrawable background whose shape is a BackgroundShape bound to
 * this view. When drawn it shortens its text in the middle to fit a width derived from the view
 * width, at most once per reset of pendingUpdates. Both setCenterViewBGColor and setMultiViewText
 * reset that counter, so the next draw shortens the text again.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带圆形背景的单行文本视图
 */
public class RoundTextViewIn extends TextView {
	RectF bounds;

	private ShapeDrawable shapeDrawable;

	private int pendingUpdates;

	/**
	 * text keeps the full string so a later pass shortens the original, not an already shortened
	 * copy.
	 */
	private String text, ellipsizedText;
	int centerBgColor = 0xffffff00;

	public RoundTextViewIn(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.setWillNotDraw(false);
		drawDefaultBGColor();
		this.setSingleLine(true);
	}

	public RoundTextViewIn(Context context) {
		super(context);
		this.setWillNotDraw(false);
		drawDefaultBGColor();
		this.setSingleLine(true);
	}

	private String ellipsize(String text, float targetWidth) {
		if (TextUtils.isEmpty(text)) {
			return "";
		} else {
			// It measures with a fresh default TextPaint, not this view's paint.
			String newText = TextUtils.ellipsize(text, new TextPaint(),
					targetWidth, TextUtils.TruncateAt.valueOf("MIDDLE"))
					.toString();
			return newText;
		}
	}

	/**
	 * 获取大致的单行可以显示字符的数目
	 */
	private float getAvail() {
		// Returns a pixel width for ellipsize: a width of 200 with a text size of 40 gives 125.
		return 25 * bounds.width() / getTextSize();
	}

	public void drawDefaultBGColor() {
		if (shapeDrawable == null) {
			shapeDrawable = new ShapeDrawable();
		}
		shapeDrawable.setShape(new BackgroundShape(this));
		setBackgroundDrawable(shapeDrawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bounds == null) {
			bounds = new RectF();
		}
		bounds.right = getRight() - getLeft();
		bounds.bottom = getBottom() - getTop();

		// setText inside onDraw causes another draw, so the counter stops a repeat. It is raised
		// before the size check, so a draw at zero size uses up the pass.
		if (pendingUpdates < 1) {
			pendingUpdates++;
			if (bounds.width() == 0 || bounds.height() == 0) {
				return;
			}
			ellipsizedText = ellipsize(text != null ? text : getText().toString(), getAvail());
			setText(ellipsizedText);
		}
	}

	/**
	 * 设置中心View背景色
	 */
	public void setCenterViewBGColor(int bgColor) {
		pendingUpdates = 0;
		this.centerBgColor = bgColor;
	}

	public void setMultiViewText(String translated, String text,
			String teamAppend) {
		pendingUpdates = 0;
		this.text = text;
		setText(text);
	}

}
