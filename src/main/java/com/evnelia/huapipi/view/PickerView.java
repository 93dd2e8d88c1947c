/*
 * Draws a vertical wheel of strings centred on the entry at selectedIndex, sizing and fading each
 * row by its distance from the middle. Dragging moves offsetY, and once the drag passes half a row
 * the list itself is rotated, so the wheel wraps around while selectedIndex stays put. Sizes come
 * from the measured height, and nothing is drawn until onMeasure has run. On release a
 * PickerTimerTask, built with this view and a PickerScrollHandler, runs on the shared Timer every
 * 10 ms; a new touch cancels it.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {
    private static final float TEXT_SIZE = 12f;

    private static final int TEXT_COLOR_DEFAULT = 0x333333;

    private List<String> items;

    private int viewWidth;

    private int viewHeight;

    /**
     * Starting values only: onMeasure replaces them with a quarter and an eighth of the view
     * height.
     */
    private float maxTextSize = 80.0f;

    private float minTextSize = 40.0f;

    private float maxAlpha = 255.0f;

    private float minAlpha = 120.0f;

    private OnSelectListener onSelectListener;

    private Timer timer;

    PickerTimerTask scrollTask;

    private int textColor = TEXT_COLOR_DEFAULT;

    /**
     * A fixed slot in the list: dragging rotates the items through it instead of changing it.
     */
    private int selectedIndex;

    private Paint paint;

    /**
     * Vertical drag shift in pixels, where a positive value moves the rows down; onTouchMove
     * rebases it by one row height whenever it passes half a row.
     */
    float offsetY = 0.0f;

    private boolean measured = false;

    private float textSize = TEXT_SIZE;

    private float lastTouchY;

    Handler handler = new PickerScrollHandler(this);

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 计算出每个文字显示大小的差值
     */
    private float calcScale(float w, float curY) {
        // Parabolic falloff clamped at 0. With viewHeight 400, w is 100; curY 50 gives 1 - 0.25 =
        // 0.75, and curY 100 or more gives 0.
        float y = curY / w;
        float factor = (float) (1.0 - Math.pow(y, 2));
        if (factor < 0) {
            return 0.0f;
        } else {
            return factor;
        }
    }

    /**
     * 当前所选中的值
     */
    final void notifySelect() {
        if (onSelectListener != null) {
            // Reports whichever string currently sits in the selected slot, which the rotations
            // may have changed.
            onSelectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 绘制文字
     */
    private void drawContent(Canvas canvas) {
        // 设置当前中间
        float scale = calcScale(viewHeight / 4.0f, offsetY);
        // 字体大小
        float shownTextSize = minTextSize + (maxTextSize - minTextSize) * scale;
        paint.setTextSize(shownTextSize);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // FontMetricsInt.top is negative, so subtracting the mean of bottom and top centres the
        // glyphs vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // 设置当前的上面个数
        int index = 1;
        while ((selectedIndex - index) >= 0) {
            drawItem(canvas, index, -1);
            index++;
        }

        // 设置当前的下面个数
        index = 1;
        while ((selectedIndex + index) < items.size()) {
            drawItem(canvas, index, 1);
            index++;
        }
    }

    /**
     * 绘制个项值
     */
    private void drawItem(Canvas canvas, int indexOffset, int signal) {
        // Rows are 2.8 minTextSize apart. With minTextSize 50 and offsetY 0, row 1 above gets dy
        // 140, y = 200 - 140 = 60 in a 400 px view, and scale 0, so it uses the minimum size and
        // alpha.
        float dy = 2.8f * minTextSize * indexOffset + signal * offsetY;
        float scale = calcScale(viewHeight / 4.0f, dy);
        float size = minTextSize + (maxTextSize - minTextSize) * scale;
        paint.setTextSize(size);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (signal * dy + viewHeight / 2.0);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + signal
                * indexOffset), (float) (viewWidth / 2.0), baseline,
                paint);
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * 把第一个从头移到尾
     */
    private void shiftFirstToEnd() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void onTouchMove(MotionEvent event) {
        float currentY = event.getY();
        offsetY += currentY - lastTouchY;
        float itemHeight = minTextSize * 2.8f;
        // With minTextSize 50 a row is 140 px high, so an offset of 75 rotates the last item to
        // the front and leaves 75 - 140 = -65, keeping the rows where they were on screen.
        if (offsetY > itemHeight / 2) {
            shiftLastToStart();
            offsetY -= itemHeight;
        } else if (offsetY < -itemHeight / 2) {
            shiftFirstToEnd();
            offsetY += itemHeight;
        }
        lastTouchY = currentY;
        invalidate();
    }

    /**
     * 最后一个移到头
     */
    private void shiftLastToStart() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private void onTouchUp(MotionEvent event) {

        // A tap with no movement starts no settle task.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new PickerTimerTask(this, handler);
        // The single Timer from init is reused; each release schedules a new task with no delay
        // and a 10 ms period.
        timer.schedule(scrollTask, 0, 10);
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // 0x333333 has a zero alpha byte, but every draw call sets the alpha explicitly.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawContent(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 得到view的高度与宽度
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // In a 400 px view the centre row is drawn at up to 100 px and the others down to 50 px.
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        // 调用重绘
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events of the same
        // gesture.
        return true;
    }

    public void setData(List<String> items) {
        // The list is kept, not copied, so drags reorder the caller's list in place.
        this.items = items;
        // Starts the selection in the middle: 5 items give index 2, and 4 items give index 2.
        this.selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelected(int selected) {
        this.selectedIndex = selected;
    }
}
