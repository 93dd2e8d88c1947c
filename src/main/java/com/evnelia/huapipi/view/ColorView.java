/*
 * Draws and runs a one-view colour picker that keeps the current colour as separate hue,
 * saturation, value and alpha fields. onSizeChanged sets panelBounds, scales the section sizes to
 * the view height and lays out the hue bar, the saturation/value palette, the alpha bar, the
 * current-colour swatch and four history swatches. onDraw then paints them from the HSV state.
 * Each touch is routed by its ACTION_DOWN point to one region, and that region is edited from the
 * live pointer position, while trackball moves adjust whichever region was last touched.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.drawable.ThumbDrawable;

public class ColorView extends View {
	// atributes
	private float density = 1f;
	/**
	 * Multiplied by density in init before computePadding reads it.
	 */
	private float handleSize = 5f;
	private float thumbOverhang = 2f;
	private float borderWidth = 1f;
	private int borderColor = 0xFF6E6E6E;

	// state variables
	private float hue = 360f;
	/**
	 * With hue starting at 360, these make the view start at opaque black until setColor is
	 * called.
	 */
	private float saturation = 0f;
	private float value = 0f;
	private int alpha = 255;

	
	/**
	 * cornerRadius, spacing and titleBaseline keep these density-scaled defaults, while gap,
	 * sliderHeight, paletteHeight, sideWidth and topMargin are replaced by fractions of the view
	 * height on every size change.
	 */
	private float titleBaseline =30;
	private float sliderHeight = 20f;
	private float gap = 30;
	private float paletteHeight = 110f;
	private float sideWidth = 80f;
	private float cornerRadius = 10f;
	private float spacing = 20f;
	private float topMargin = 10f;

	// Its size
	private float padding;
	private RectF panelBounds;

	// Color spectrum
	private RectF hueRect;
	private Paint huePaint;
	private Shader hueShader;

	// Saturation/value rect
	private RectF saturationRect;
	private Paint saturationPaint;
	private Shader saturationShader;
	private Shader saturationHueShader;

	// Alpha rect
	private RectF alphaRect;	
	private Paint alphaPaint;
	private Shader alphaShader;
	private ThumbDrawable alphaThumb;
	
	// History Swatches
	private RectF historyRect0;
	private ThumbDrawable historyThumb0;
	private RectF historyRect1;
	private ThumbDrawable historyThumb1;
	private RectF historyRect2;
	private ThumbDrawable historyThumb2;
	private RectF historyRect3;
	private ThumbDrawable historyThumb3;
	
	// Border
	private Paint strokePaint;

	// Paints
	private Paint thumbRingPaint;
	private Paint thumbOutlinePaint;
	
	private Paint textPaint;
	
	private Paint selectedBorderPaint;
	private Paint currentColorPaint;
	private Paint swatchPaint;
	private Paint titlePaint;//标题
	private Paint labelPaint;//标签

	//Previous Swatch
	private RectF previousRect;//上个颜色区域
	private ThumbDrawable previousThumb;//上一个滑块
	
	/**
	 * 0 selects the palette, 1 the hue bar and 2 the alpha bar; handleTouch sets it and
	 * onTrackballEvent reads it.
	 */
	private int dragTarget = 0;
	
	/**
	 * The ACTION_DOWN point of the current gesture; null outside a gesture, which makes
	 * handleTouch ignore the event.
	 */
	private Point touchPoint = null;
	// 记录颜色
	private ArrayList<Integer> historyColors;
	/**
	 * Slot of the history swatch last tapped; needRemember is false after such a tap and true
	 * after a slider or palette edit.
	 */
	private int nowIndex=0;
	private boolean needRemember = true;
	
	public int getNow_index() {
		return nowIndex;
	}

	public void setNow_index(int nowIndex) {
		this.nowIndex = nowIndex;
	}

	public boolean isIs_need_rember() {
		return needRemember;
	}

	public void setIs_need_rember(boolean is_need_rember) {
		this.needRemember = is_need_rember;
	}

	public ArrayList<Integer> getHistory_colors() {
		return historyColors;
	}

	public void setHistory_colors(ArrayList<Integer> historyColors) {
		// Keeps the caller's list itself, so later changes to it show on the next redraw.
		this.historyColors = historyColors;
		invalidate();
	}

	

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public int getColor() {
		// Example: hue 0, saturation 1, value 1 and alpha 128 give 0x80FF0000.
		return Color.HSVToColor(alpha, new float[] { hue, saturation, value });
	}
	

	
	public void setColor(int color) {
		applyColor(color, false);
	}

	public int getmAlpha() {
		return alpha;
	}
	
	public void setmAlpha(int mAlpha) {
		// Only stores the value: nothing is invalidated and currentColorPaint keeps its colour
		// until the next touch, trackball move or applyColor.
		this.alpha=mAlpha;
	}
	/**
	 * Update all of the colors and location info.
	 */
	private void applyColor(int color, boolean fromUser) {
		// Alpha is read separately because colorToHSV fills only hue, saturation and value.
		alpha = Color.alpha(color);

		float[] tempHsv = new float[3];
		Color.colorToHSV(color, tempHsv);

		hue = tempHsv[0];
		saturation = tempHsv[1];
		value = tempHsv[2];
		
		
		// The swatch paint takes the full ARGB value, so the current swatch shows transparency
		// too.
		currentColorPaint.setColor(color);
		
		invalidate();
	}

	// ****************************************************************
	// Drawing
	// ****************************************************************
	
	private void drawTitle(Canvas canvas){
		// The x position centres a span three title text sizes wide within the view width.
		canvas.drawText(getResources().getString(R.string.paint_control), (getWidth()-3*(titlePaint.getTextSize()))/2,
				titleBaseline, titlePaint);
	}
	
	private void layoutHueBar() {
		// The hue bar spans the full panel width, topMargin below the panel top and sliderHeight
		// tall.
		final float hueTop = panelBounds.top + borderWidth + topMargin;
		final float hueBottom = hueTop + sliderHeight;
		final float hueLeft = panelBounds.left + borderWidth;
		final float hueRight = panelBounds.right - borderWidth;

		hueRect = new RectF(hueLeft, hueTop, hueRight, hueBottom);
	}

	private void drawHueBar(Canvas canvas) {
		final RectF r = hueRect;

		if (hueShader == null) {
			// hueColors runs from hue 360 down to 0, so hue 360 is at the left end and hue 0 at
			// the right; the shader is built only while the field is null and reused after that.
			hueShader = new LinearGradient(r.left, r.bottom, r.right, r.bottom, hueColors(), null, TileMode.CLAMP);
			huePaint.setShader(hueShader);
		}

		canvas.drawRoundRect(r, (r.bottom - r.top) / 2, (r.bottom - r.top) / 2, huePaint);

		// x is half of 4dp; the thumb centre is drawn at tempRect.left, 2dp left of the mapped hue
		// position. Its radius is half the bar height plus thumbOverhang.
		final float x = (4f*density) / 2;
		final Point p = huePosition(hue);
		
        RectF tempRect =new RectF() ;
        tempRect.left = p.x - x;
        tempRect.right = p.x + x;
        tempRect.top = r.top - thumbOverhang;
        tempRect.bottom = r.bottom + thumbOverhang;
        
		// Both paints keep the default fill style, so a black disc with a white disc 3 px smaller
		// on top leaves a 3 px black rim.
		canvas.drawCircle((float)tempRect.left,  (float)(tempRect.top + (float)(tempRect.bottom-tempRect.top)/2),
				(float) ((float)(tempRect.bottom-tempRect.top)/2), thumbOutlinePaint);
		canvas.drawCircle((float)tempRect.left,  (float)(tempRect.top + (float)(tempRect.bottom-tempRect.top)/2),
				(float) ((float)(tempRect.bottom-tempRect.top)/2- 3), thumbRingPaint);
	}

	private int[] hueColors() {
		// 361 entries include both ends: index 0 holds hue 360 and index 360 holds hue 0.
		int[] hue = new int[361];

		int count = 0;
		for (int i = hue.length -1; i >= 0; i--, count++) {
			hue[count] = Color.HSVToColor(new float[] { i, 1f, 1f });
		}
		
		return hue;
	}

	private Point saturationValuePosition(float saturation, float value) {
		final RectF r = saturationRect;
		final float w = r.width();
		final float h = r.height();

		final Point p = new Point();
		// Saturation grows left to right and value falls from 1 at the top to 0 at the bottom;
		// with width 200, height 100, s 0.25 and v 0.75, the point is left+50, top+25.
		p.x = (int) (w * saturation + r.left);
		p.y = (int) (h * (1f - value) + r.top);
		return p;
	}

	private float[] saturationValueAt(float x, float y) {
		final RectF r = saturationRect;
		final float[] satVal = new float[2];

		final float w = r.width();
		final float h = r.height();

		// Points outside the palette are clamped to its edges, so dragging past an edge pins
		// saturation or value at 0 or 1; the point left+50, top+25 in a 200×100 palette maps back
		// to 0.25 and 0.75.
		x = x < r.left ? 0f : x > r.right ? w : x - r.left;
		y = y < r.top ? 0f : y > r.bottom ? h : y - r.top;

		satVal[0] = 1f / w * x; // Saturation
		satVal[1] = 1f - 1f / h * y; // Value

		return satVal;
	}

	private void layoutAlphaBar() {
		// This top equals previousRect's top, so the bar heads the column right of the current
		// swatch, starting spacing past it.
		final float top = panelBounds.bottom - sideWidth - gap + borderWidth;
		final float bottom = top + sliderHeight;
		final float left = panelBounds.left + borderWidth + spacing + sideWidth;
		final float right = panelBounds.right - borderWidth;

		alphaRect = new RectF(left, top, right, bottom);
		// The ThumbDrawable frames the whole bar, with a corner radius of half the bar height.
		alphaThumb = new ThumbDrawable((int)(5 * density), ((alphaRect.bottom - alphaRect.top) /2));
		alphaThumb.setBounds(Math.round(alphaRect.left), Math.round(alphaRect.top), Math.round(alphaRect.right),
				Math.round(alphaRect.bottom));
	}

	private void drawAlphaBar(Canvas canvas) {
		if (alphaRect != null) {
			final RectF r = alphaRect;
			alphaThumb.draw(canvas);
			
			// The shader is rebuilt on every draw because it shows the current hue, saturation and
			// value going from opaque at the left to fully clear at the right, matching
			// alphaPosition, which puts 255 at the left.
			final float[] hsv = new float[]{hue, saturation, value};

			final int medColor = Color.HSVToColor(hsv);
			final int clearColor = Color.HSVToColor(0, hsv);
			alphaShader = new LinearGradient(r.left, r.top, r.right, r.top, medColor, clearColor, TileMode.CLAMP);

			alphaPaint.setShader(alphaShader);

			canvas.drawRoundRect(r, (r.bottom - r.top) / 2, (r.bottom - r.top) / 2, alphaPaint);
			
			// Labels sit a third of the label text size above the rect they name.
			canvas.drawText(getResources().getString(R.string.alpha), r.left,
					r.top-labelPaint.getTextSize()/3, labelPaint);
			final float x = (4f*density) / 2;
			final Point p = alphaPosition(alpha);
			
	        RectF tempRect =new RectF() ;
	        tempRect.left = p.x - x;
	        tempRect.right = p.x + x;
	        tempRect.top = r.top - thumbOverhang;
	        tempRect.bottom = r.bottom + thumbOverhang;
	        
			canvas.drawCircle((float)tempRect.left,  (float)(tempRect.top + (float)(tempRect.bottom-tempRect.top)/2),
					(float) ((float)(tempRect.bottom-tempRect.top)/2), thumbOutlinePaint);
			canvas.drawCircle((float)tempRect.left,  (float)(tempRect.top + (float)(tempRect.bottom-tempRect.top)/2),
					(float) ((float)(tempRect.bottom-tempRect.top)/2- 3), thumbRingPaint);
		}
	}

	private void layoutHistory(){
		
		final RectF prev = previousRect;
		// each swatch is a square of 1/2.5 of the previous swatch height
		final float intervalValue=(prev.bottom-prev.top)/2.5f ;
		// The swatch bottoms fall at panel bottom + borderWidth - gap, the same line as
		// previousRect's bottom, so previousRect must be laid out first. With a height of 810,
		// sideWidth is 160 and each swatch is 64 px.
		final float top = panelBounds.bottom + borderWidth - intervalValue - gap;
		final float bottom = top + intervalValue;
		
		// The first swatch lines up with the alpha bar's left edge, and each next one starts
		// spacing after the previous right edge.
		final float first_left = panelBounds.left + borderWidth + sideWidth+spacing;
		final float first_right = first_left + intervalValue;

		historyRect0 = new RectF(first_left, top, first_right, bottom);
		
		final float second_left = first_right+spacing;
		final float second_right = second_left + intervalValue;
		
		historyThumb0 = new ThumbDrawable((int)(5 * density), ((historyRect0.bottom - historyRect0.top) / 2));
		historyThumb0.setBounds(Math.round(historyRect0.left), Math.round(historyRect0.top), Math.round(historyRect0.right),
				Math.round(historyRect0.bottom));
		
		historyRect1 = new RectF(second_left, top, second_right, bottom);
		
		final float third_left = second_right+spacing;
		final float third_right = third_left + intervalValue;
		
		historyThumb1 = new ThumbDrawable((int)(5 * density), ((historyRect1.bottom - historyRect1.top) / 2));
		historyThumb1.setBounds(Math.round(historyRect1.left), Math.round(historyRect1.top), Math.round(historyRect1.right),
				Math.round(historyRect1.bottom));
		
		historyRect2 = new RectF(third_left, top, third_right, bottom);
		
		final float fourth_left = third_right+spacing;
		final float fourth_right = fourth_left + intervalValue;
		
		historyThumb2 = new ThumbDrawable((int)(5 * density), ((historyRect2.bottom - historyRect2.top) / 2));
		historyThumb2.setBounds(Math.round(historyRect2.left), Math.round(historyRect2.top), Math.round(historyRect2.right),
				Math.round(historyRect2.bottom));
		
		historyRect3 = new RectF(fourth_left, top, fourth_right, bottom);
		
		historyThumb3 = new ThumbDrawable((int)(5 * density), ((historyRect3.bottom - historyRect3.top) / 2));
		historyThumb3.setBounds(Math.round(historyRect3.left), Math.round(historyRect3.top), Math.round(historyRect3.right),
				Math.round(historyRect3.bottom));
		
	}
	
	private void drawHistory(Canvas canvas){
		
		canvas.drawText(getResources().getString(R.string.history), historyRect0.left,
				historyRect0.top-labelPaint.getTextSize()/3, labelPaint);
		
		if (historyThumb0 != null) {
			historyThumb0.draw(canvas);
		}
		if (historyThumb1 != null) {
			historyThumb1.draw(canvas);
		}

		if (historyThumb2 != null) {
			historyThumb2.draw(canvas);
		}
		if (historyThumb3 != null) {
			historyThumb3.draw(canvas);
		}
		
		// A null list or an index past its end throws and is caught, so each slot without a colour
		// is drawn white.
		try {
			swatchPaint.setColor(historyColors.get(0));
			canvas.drawOval(historyRect0, swatchPaint);
		} catch (Exception e) {
			swatchPaint.setColor(Color.WHITE);
			canvas.drawOval(historyRect0, swatchPaint);
		}
		try {
			swatchPaint.setColor(historyColors.get(1));
			canvas.drawOval(historyRect1, swatchPaint);
		} catch (Exception e) {
			swatchPaint.setColor(Color.WHITE);
			canvas.drawOval(historyRect1, swatchPaint);
		}
		try {
			swatchPaint.setColor(historyColors.get(2));
			canvas.drawOval(historyRect2, swatchPaint);
		} catch (Exception e) {
			swatchPaint.setColor(Color.WHITE);
			canvas.drawOval(historyRect2, swatchPaint);
		}
		try {
			swatchPaint.setColor(historyColors.get(3));
			canvas.drawOval(historyRect3, swatchPaint);
		} catch (Exception e) {
			swatchPaint.setColor(Color.WHITE);
			canvas.drawOval(historyRect3, swatchPaint);
		}
		
	}
	
	
	private void layoutPalette() {
		final float top = panelBounds.top + borderWidth + sliderHeight + gap +topMargin;
		final float bottom = top + paletteHeight;
		final float left = panelBounds.left + borderWidth;
		final float right = panelBounds.right - borderWidth;

		saturationRect = new RectF(left, top, right, bottom);
	}

	private void drawPalette(Canvas canvas) {
		final RectF rect = saturationRect;
		
		// A vertical clear-to-black layer is drawn over a horizontal white-to-hue layer, darkening
		// toward the bottom to form the value axis; both shaders are rebuilt each draw because the
		// hue can change.
		saturationShader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 0, 0xFF000000, TileMode.CLAMP);
		
		int hue_color = Color.HSVToColor(new float[] { hue, 1, 1 });

		saturationHueShader = new LinearGradient(rect.left, rect.top, rect.right, rect.top, 0xFFFFFFFF,
				hue_color, TileMode.CLAMP);

		saturationPaint.setShader(saturationHueShader);
		canvas.drawRect(rect, saturationPaint);
		saturationPaint.setShader(saturationShader);
		canvas.drawRect(rect, saturationPaint);
		
		final Point p = saturationValuePosition(saturation, value);
		// The palette thumb radius comes from alphaRect's height, so layoutAlphaBar must have run;
		// the black outline is 3 px wider than the white ring.
		canvas.drawCircle(p.x, p.y ,
				((alphaRect.bottom - alphaRect.top) / 2+3), thumbOutlinePaint);
		canvas.drawCircle(p.x, p.y ,
				((alphaRect.bottom - alphaRect.top) / 2), thumbRingPaint);
		
	}
	
	private void layoutPreviousSwatch() {
		// A sideWidth square at the bottom left of the panel, its bottom edge gap above the panel
		// bottom.
		final float top = panelBounds.bottom + borderWidth -sideWidth -gap;
		final float bottom = top + sideWidth;
		final float left = panelBounds.left + borderWidth;
		final float right = left + sideWidth;

		previousRect = new RectF(left, top, right, bottom);
		// The frame uses cornerRadius, the same radius as the filled round rect drawn inside it.
		previousThumb = new ThumbDrawable((int)(5 * density), cornerRadius);
		
		previousThumb.setBounds(Math.round(previousRect.left), Math.round(previousRect.top), Math.round(previousRect.right),
				Math.round(previousRect.bottom));
	}
	
	private void drawPreviousSwatch(Canvas canvas) {
		// r is only set when borderWidth is positive; it is previousRect shifted up and left by
		// borderWidth and positions the label.
		RectF r = new RectF();

		if (borderWidth > 0f) {
			selectedBorderPaint.setColor(borderColor);

			r.left = previousRect.left - borderWidth;
			r.top = previousRect.top - borderWidth ;
			r.right = previousRect.right - borderWidth ;
			r.bottom = previousRect.bottom - borderWidth ;
		}
		
		canvas.drawText(getResources().getString(R.string.color_current), r.left,
				r.top-labelPaint.getTextSize()/3, labelPaint);
		//画边
		if (previousThumb != null) {
			previousThumb.draw(canvas);
		}
		// The fill uses currentColorPaint, so this swatch shows the colour being edited, kept up
		// to date by applyColor and the touch and trackball handlers.
		canvas.drawRoundRect(previousRect, cornerRadius, cornerRadius, currentColorPaint);

	}

	/**
	 * Maps a single x coordinate on the hue bar to a hue value
	 */
	private float hueAt(float x) {
		final RectF r = hueRect;
		final float w = r.width();
		// This is the inverse of huePosition: for a width of 300, an offset of 225 gives 360 - 270
		// = 90, and huePosition(90) gives left + 300 - 75 = left + 225.
		x = x < r.left ? 0f : x > r.right ? w : x - r.left;
		x = (360f - (x * 360f / w));
		
		return x;
	}

	/**
	 * Maps a hue value to an x-coord on the hue bar.
	 * 
	 * @return Point describing circle center
	 */
	private Point huePosition(float hue) {
		final RectF r = hueRect;
		final float w = r.width();

		Point p = new Point();
		p.x = (int) (w - (hue * w / 360f) + r.left);
		p.y = (int) (r.top);
		return p;
	}

	private int alphaAt(int x) {
		final RectF r = alphaRect;
		// Integer maths truncates the width and the quotient: for w 255, an offset of 51 gives 255
		// - 51 = 204, the left edge gives 255 and the right edge gives 0.
		final int w = (int) r.width();
		x = x < r.left ? 0 : x > r.right ? w : x - (int) r.left;
		x = 255 - (x * 255 / w);
		return x;
	}

	private Point alphaPosition(int alpha) {
		final RectF r = alphaRect;
		final float w = r.width();

		Point p = new Point();
		p.x = (int) (w - (alpha * w / 255) + r.left);
		p.y = (int) (r.top);
		return p;
	}

	private float computePadding() {
		// With density 2: handleSize 10, overhang 2 and border 2, so the padding is 10 × 1.5 = 15
		// px.
		return Math.max(Math.max(handleSize, thumbOverhang), (borderWidth * density)) * 1.5f;
	}

	// ****************************************************************
	// View stuff
	// ****************************************************************

	private void init() {
		// Scaling happens before computePadding, which uses the scaled handleSize.
		density = getContext().getResources().getDisplayMetrics().density;

		handleSize *= density;
		sliderHeight *= density;
		paletteHeight *= density;
		sideWidth *= density;
		cornerRadius *= density;
		spacing *= density;
		topMargin*=density;
		titleBaseline*=density;
		
		initPaints();
		padding = computePadding();

		// Allow for keyboard pad
		setFocusable(true);
		setFocusableInTouchMode(true);
		
	}

	private void initPaints() {
		saturationPaint = new Paint();
		strokePaint = new Paint();
		huePaint = new Paint();
		thumbRingPaint = new Paint();
		thumbOutlinePaint = new Paint();
		alphaPaint = new Paint();
		
		textPaint = new Paint();
		
		selectedBorderPaint = new Paint();
		currentColorPaint = new Paint();
		swatchPaint = new Paint();

		selectedBorderPaint.setStyle(Style.STROKE);
		selectedBorderPaint.setAntiAlias(true);

		currentColorPaint.setStyle(Style.FILL);
		currentColorPaint.setAntiAlias(true);

		swatchPaint.setStyle(Style.FILL);
		swatchPaint.setAntiAlias(true);

		// Stroke attributes,边框
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(2 * density);
		strokePaint.setAntiAlias(true);
		thumbRingPaint.setColor(0xFFFFFFFF);//　拉动按钮
		thumbRingPaint.setStrokeWidth(2 * density);
		thumbRingPaint.setAntiAlias(true);

		thumbOutlinePaint.setColor(0xFF000000);
		thumbOutlinePaint.setStrokeWidth(2 * density);
		thumbOutlinePaint.setAntiAlias(true);
		textPaint.setColor(0xFF1C83DC);
		textPaint.setTextSize(14f*density);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setFakeBoldText(true);
		
		//标题-格式
		titlePaint = new Paint();
		titlePaint.setTextSize(24f*density);
		titlePaint.setTypeface(Typeface.DEFAULT);
		titlePaint.setColor(Color.rgb(234, 86, 70));
		titlePaint.setAntiAlias(true);
		//标签1-格式
		labelPaint = new Paint();
		labelPaint.setTextSize(14f*density);
		labelPaint.setTypeface(Typeface.DEFAULT);
		labelPaint.setColor(Color.rgb(145, 145, 145));
		labelPaint.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// Fill the rectangle instance based on the width and height

		panelBounds = new RectF();
		// The panel is inset on each side by the computed padding plus the view's own padding.
		panelBounds.left = padding + getPaddingLeft();
		panelBounds.right = width - padding - getPaddingRight();
		panelBounds.top = padding + getPaddingTop();
		panelBounds.bottom = height - padding - getPaddingBottom();

		// Sizes must be set before the layout calls that read them, and layoutPreviousSwatch must
		// run before layoutHistory, which sizes its swatches from previousRect.
		setAllViewsize(height);
		layoutPalette();
		layoutHueBar();
		layoutAlphaBar();
		layoutPreviousSwatch();
		layoutHistory();
	}
	


	@Override
	protected void onDraw(Canvas canvas) {
		// Don't draw anything if there isn't enough space

		if (panelBounds.width() <= 0 || panelBounds.height() <= 0) {
			// Nothing is drawn when the padding leaves no room.
			return;
		}
		canvas.drawColor(Color.WHITE);
		
		drawTitle(canvas);
		drawAlphaBar(canvas);
		drawPalette(canvas);
		drawHueBar(canvas);
		drawPreviousSwatch(canvas);
		drawHistory(canvas);
	}


	private boolean handleTouch(MotionEvent event) {
		if (touchPoint == null) {
			return false;
		}

		int x = touchPoint.x;
		int y = touchPoint.y;

		boolean update = false;

		// The region is chosen from the down point, not the current pointer, so a drag started in
		// the hue bar keeps changing the hue outside the bar, clamped by hueAt.
		if (hueRect.contains(x, y)) {
			dragTarget = 1;
			hue = hueAt(event.getX());
			
			update = true;
			setIs_need_rember(true);
		} else if (saturationRect.contains(x, y)) {
			dragTarget = 0;
			
			float[] result = saturationValueAt(event.getX(), event.getY());
			saturation = result[0];
			value = result[1];
			
			update = true;
			setIs_need_rember(true);
		} else if (alphaRect != null && alphaRect.contains(x, y)) {
			dragTarget = 2;

			alpha = alphaAt((int) event.getX());
			
			update = true;
			setIs_need_rember(true);
		}else if(historyRect0!=null&&historyRect0.contains(x,y)){
			// A history tap loads the colour through applyColor, which repaints by itself, but
			// leaves update false, so onTouchEvent passes the event on to the superclass.
			if (historyColors!=null&&historyColors.size()>0) {
				applyColor(historyColors.get(0), false);
				setIs_need_rember(false);
				setNow_index(0);
			}
		}else if(historyRect1!=null&&historyRect1.contains(x,y)){
			if (historyColors!=null&&historyColors.size()>1) {
				setIs_need_rember(false);
				applyColor(historyColors.get(1), false);
				setNow_index(1);
			}
		}else if(historyRect2!=null&&historyRect2.contains(x,y)){
			if (historyColors!=null&&historyColors.size()>2) {
				setIs_need_rember(false);
				applyColor(historyColors.get(2), false);
				setNow_index(2);
			}
		}else if(historyRect3!=null&&historyRect3.contains(x,y)){
			if (historyColors!=null&&historyColors.size()>3) {
				setIs_need_rember(false);
				applyColor(historyColors.get(3), false);
				setNow_index(3);
			}
		}

		return update;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean update = false;
		
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchPoint = new Point((int) event.getX(), (int) event.getY());

			update = handleTouch(event);
			break;

		case MotionEvent.ACTION_UP:
			// touchPoint is cleared before handleTouch runs, so ACTION_UP never changes the colour
			// and goes to the superclass.
			touchPoint = null;

			update = handleTouch(event);
			break;

		case MotionEvent.ACTION_MOVE:
			update = handleTouch(event);
			break;
		}

		if (update) {
			// handleTouch only changes the HSV and alpha fields, so the swatch paint is rebuilt
			// from them here.
			currentColorPaint.setColor(Color.HSVToColor(alpha, new float[] { hue, saturation, value }));
			invalidate();
		} else {
			return super.onTouchEvent(event);
		}

		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		boolean update = false;

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// Trackball moves adjust the region last touched, for example x 0.5 raises saturation
			// by 0.01, and y -0.2 raises hue by 2.
			switch (dragTarget) {
			case 0:
				saturation = saturation + x / 50;
				value = value - y / 50;

				if (saturation < 0f) {
					saturation = 0f;
				} else if (saturation > 1f) {
					saturation = 1f;
				}

				if (value < 0f) {
					value = 0f;
				} else if (value > 1f) {
					value = 1f;
				}

				update = true;
				break;

			case 1:
				hue = hue - y * 10;

				if (hue < 0f) {
					hue = 0f;
				} else if (hue > 360f) {
					hue = 360f;
				}

				update = true;
				break;

			case 2:
				if (alphaRect == null) {
					update = false;
					break;
				}

				// Moving right lowers alpha (x 1 takes off 10), matching the bar, where opaque is
				// at the left.
				alpha = (int) (alpha - x * 10);

				if (alpha < 0) {
					alpha = 0;
				} else if (alpha > 255) {
					alpha = 255;
				}

				update = true;
				break;
			}

		}

		if (update) {
			currentColorPaint.setColor(Color.HSVToColor(alpha, new float[] { hue, saturation, value }));
			Log.d("aaaaaaaaaaa", ""+currentColorPaint.getColor());
			invalidate();
		} else {
			return super.onTrackballEvent(event);
		}

		return true;
	}

	private void setAllViewsize(int height){
		// Fractions of the whole view height: 810 gives a gap of about 64, a slider of 50, a
		// palette of 266, a sideWidth of 160 and a topMargin of 87.
		gap = height*0.07901f;
		sliderHeight = height*0.06172f;
		paletteHeight = height*0.328395f;
		sideWidth = height*0.19753f;
		topMargin=height*0.1074f;
	}
}
