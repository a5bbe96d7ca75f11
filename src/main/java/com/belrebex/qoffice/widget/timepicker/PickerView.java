/*
 * Draws a circular list of strings with the selected row centred and the other rows shrinking and
 * fading with distance, and lets the user drag it. Selection works by rotating the list in place
 * so that the chosen item sits at the middle index. moveOffset holds the drag shift, and every
 * drawn row is moved by it. On release, a TimerTask posts empty messages every 10 ms to a
 * PickerScrollHandler built on this view. Text sizes come from the measured height, so drawing
 * waits for onMeasure.
 */
package com.belrebex.qoffice.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final float ITEM_SPACING_RATIO = 2.8f; //后面2.8*TextSize是1位
    public static final float SCALE_DIVISOR = 2.0f; //字体渐变的缩放系数，系数越大，渐变范围越大
    public static final String TAG = "PickerView";

    /**
     * These are defaults only; onMeasure replaces them with viewHeight / 5 and viewHeight / 8.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;

    private float maxAlpha = 255;
    private float minAlpha = 120;

    private OnSelectListener listener;
    private Timer timer;
    ScrollTask scrollTask;
    private int textColor = 0x333333;
    private Paint textPaint;
    private Paint linePaint;

    private List<String> items;
    private int viewHeight;
    private int viewWidth;
    private float lastTouchY;

    float moveOffset = 0;
    /**
     * This is the index in items drawn at the centre; after setData or setSelected it equals
     * items.size() / 2.
     */
    private int selectedIndex;
    private boolean measured = false;

    /**
     * The handler is created when the view is constructed, so its messages run on that thread's
     * looper, not on the timer thread that sends them.
     */
    Handler handler = new PickerScrollHandler(this);


    public PickerView(final Context context) {
        super(context);
        init();
    }

    public PickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the centre item only when a listener is set and selectedIndex lies inside the list.
     */
    final void notifySelect() {
        if (listener != null && items != null && items.size() > selectedIndex) {
            listener.onItemSelected(this, selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * The list is kept, not copied, and later rotations reorder it, so it must be mutable. With 24
     * items, index 12 starts in the middle.
     */
    public void setData(final List<String> datas) {
        this.items = datas;
        selectedIndex = datas.size() / 2;
        notifySelect();
        invalidate();
    }

    /**
     * Rotates the list so the requested item lands on the middle index. With 5 items, mid is 2;
     * selecting 4 gives p = -2, so there are two first-to-end moves, the former item 4 ends up at
     * index 2, and selectedIndex returns to 2. Requires 0 <= selected < size.
     */
    public void setSelected(final int selected) {
        selectedIndex = selected;
        final int mid = items.size() / 2;
        final int p = mid - selectedIndex;
        if (p < 0) {
            for (int i = 0; i < -p; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (p > 0) {
            for (int i = 0; i < p; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }
        notifySelect();
        invalidate();
    }

    public void setSelected(final String value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(value)) {
                setSelected(i);
                break;
            }
        }
    }

    private void moveFirstToEnd() {
        final String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void moveLastToFront() {
        final String lastOne = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, lastOne);
    }

    /**
     * At 400 px tall, the centre row can reach 80 px and the outer rows shrink to 50 px; the
     * measured flag keeps onDraw idle until these sizes exist.
     */
    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        maxTextSize = viewHeight / 5f;
        minTextSize = viewHeight / 8f;
        measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.s_text_link_color));
        linePaint.setAlpha(128);
        linePaint.setStrokeWidth(4);
    }

    @Override protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
            drawDividers(canvas);
        }
    }

    private void drawDividers(final Canvas canvas) {
        float lineY = viewHeight * 0.31f;
        canvas.drawLine(0, lineY, viewWidth, lineY, linePaint);
        lineY = viewHeight * 0.69f;
        canvas.drawLine(0, lineY, viewWidth, lineY, linePaint);
    }

    private void drawItems(Canvas canvas) {
        float scale = computeScale(viewHeight / 4.0f, moveOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        float alpha = (maxAlpha - minAlpha) * scale + minAlpha;
        textPaint.setAlpha((int)alpha);
        float x = (float)(viewWidth / 2.0);
        float y = (float)(viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Font top is negative and bottom is positive, so subtracting their mean centres the text
        // on y instead of resting its baseline there.
        float baseline = (float)(y - (fmi.bottom / 2.0 + fmi.top / 2.0)); //计算baseline
        canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);

        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * factor is -1 for rows above the centre and 1 for rows below. One step is minTextSize * 2.8,
     * plus moveOffset in the row's direction. At height 400 with no drag, the first row above gets
     * d = 140 and y = 200 - 140 = 60.
     */
    private void drawItem(Canvas canvas, int offsetSelected, int factor) {
        float d = minTextSize * ITEM_SPACING_RATIO * offsetSelected + factor * moveOffset;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        float alpha = (maxAlpha - minAlpha) * scale + minAlpha;
        textPaint.setAlpha((int)alpha);
        float y = (float)(viewHeight / 2.0 + factor * d);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float)(y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        float x = (float)(viewWidth / 2.0);
        canvas.drawText(items.get(selectedIndex + factor * offsetSelected), x, baseline, textPaint);
    }

    /**
     * Falls off with the square of d / radius and is clamped at 0. With radius 100 and d = 50,
     * scale is 0.75, which gives size 30 * 0.75 + 50 = 72.5 and alpha 221.
     */
    private float computeScale(float radius, float d) {
        float scale = (float)(1 - Math.pow(d / radius, SCALE_DIVISOR)); // 尺寸乘数
        scale = scale < 0 ? 0 : scale;
        return scale;
    }

    /**
     * Always returns true so the view keeps getting the moves and the release of a gesture it saw
     * begin; other actions are ignored.
     */
    @Override public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
        }
        return true;
    }

    private void handleDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * Past half a step, the list rotates one place and the offset is pulled back a full step so
     * the picture does not jump. At height 400 the step is 140, so an offset of 75 rotates
     * last-to-front and leaves -65. There is at most one rotation per event.
     */
    private void handleMove(MotionEvent event) {
        float diff = event.getY() - lastTouchY;
        moveOffset += diff;
        float moveStep = minTextSize * PickerView.ITEM_SPACING_RATIO;
        if (moveOffset > moveStep / 2f) {
            moveLastToFront();
            moveOffset -= moveStep;
        } else if (moveOffset < -moveStep / 2f) {
            moveFirstToEnd();
            moveOffset += moveStep;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            // Starts at once and repeats every 10 ms, replacing any earlier task.
            scrollTask = new ScrollTask(handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    public int getCurrentPosition() {
        return selectedIndex;
    }

    /**
     * Runs on the Timer thread and only posts to the handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
        void onItemSelected(PickerView picker, int position, String value);
    }
}
