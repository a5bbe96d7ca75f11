/*
 * Custom view that draws a ring with an arc over it whose sweep is the remaining share, max minus
 * progress, of a full circle. Colors, text size, ring width, max, text visibility and stroke or
 * fill style come from XML attributes read in the constructor. In stroke style with text shown,
 * the centre holds the progress count over a small label, or a two-line label when progress is
 * zero. setProgress clamps to max and posts a redraw; the other setters only store values.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.uban.R;

public class RoundProgressBar extends View {

    /**
     * One Paint reused for ring, text and arc; onDraw sets style, stroke width and color again
     * before each part.
     */
    private Paint paint;
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    /**
     * Size of the two-line label shown when progress is zero; set to unreadTextSize plus 2 in the
     * constructor and not updated afterwards.
     */
    private float allTextSize;

    private float roundWidth;
    /**
     * With max 0 the arc sweep is 0 degrees and the number shown is 0; setMax rejects negatives.
     */
    private int max;
    /**
     * Kept between 0 and max by setProgress and drawn as a raw count, not as a percentage.
     */
    private int progress;
    private boolean textVisible;
    private float unreadTextSize;

    /**
     * These values match the style attribute read in the constructor, where STYLE_STROKE (0) is
     * the default.
     */
    public static final int STYLE_STROKE = 0;

    public static final int STYLE_FILL = 1;

    private int style;




    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        // Defaults when an attribute is missing: red ring, green arc and text, text size 15, ring
        // width 5, label size 9, max 0, text shown, stroke style.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor,
                Color.RED);
        roundProgressColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor,
                Color.GREEN);
        textSize = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_textSize2, 15);
        roundWidth = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_roundWidth, 5);
        unreadTextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_unreadTextSize, 9);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 0);
        textVisible = mTypedArray.getBoolean(
                R.styleable.RoundProgressBar_textVisible, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

        allTextSize = unreadTextSize+2;

        // The TypedArray is recycled only after every attribute has been read; it must not be used
        // after this.
        mTypedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both centre coordinates come from the width, so the ring is placed for a square view;
        // radius leaves half the stroke plus 2 px inside. Example: width 100 and roundWidth 10
        // give center 50 and radius 50 - 5 - 2 = 43.
        int center = getWidth() / 2;
        int radius = (int)(center - roundWidth / 2) - 2;
        paint.setColor(roundColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);

        paint.setAntiAlias(true);

        canvas.drawCircle(center, center, radius, paint);


        int percent = 0;
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // percent stays 0 when max is 0; otherwise it equals progress.
        if (max != 0) {
            percent = progress;
        }
        if (textVisible && style == STYLE_STROKE) {
            if (progress == 0) {
                paint.setColor(textColor);
                paint.setTextSize(allTextSize);
                canvas.drawText("全部", center-allTextSize, center, paint);
                canvas.drawText("已读", center-allTextSize, center+allTextSize, paint);
            } else {
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                // The number moves left by about half its width: 3/4, 1/2 or 1/4 of textSize for
                // three, two or one digits. Example: textSize 40 and percent 57 draw at center -
                // 20.
                if (percent > 99) {
                    canvas.drawText(String.valueOf(percent), center - 3 * textSize / 4, center, paint);
                } else if (percent > 9) {
                    canvas.drawText(String.valueOf(percent), center - textSize / 2, center, paint);
                } else {
                    canvas.drawText(String.valueOf(percent), center - textSize / 4, center, paint);
                }
                paint.setTextSize(unreadTextSize);
                // The label's baseline sits unreadTextSize plus 2 px below the number's baseline.
                canvas.drawText("未读", center - unreadTextSize, center + unreadTextSize + 2 , paint);
            }
        }

        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);
        // The arc's oval is 1 px larger than the ring radius on every side, so the arc lies
        // slightly outside the ring's centre line.
        RectF oval = new RectF(center - radius - 1, center - radius - 1, center + radius + 1, center
                + radius + 1);

        switch (style) {
            case STYLE_STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep starts at -90 degrees, the top, and runs clockwise by the remaining
                // share in integer degrees. Example: max 10 and progress 4 give (10 - 4) * 360 /
                // 10 = 216; progress equal to max gives 0.
                if (max == 0) {
                    canvas.drawArc(oval, -90, 0, false, paint);
                } else {
                    canvas.drawArc(oval, -90, (max - progress) * 360 / max, false, paint);
                }
                break;
            }
            case STYLE_FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (max == 0) {
                    // Fill style draws a wedge through the centre (useCenter true) with the same
                    // sweep as stroke style.
                    canvas.drawArc(oval, -90, 0, true, paint);
                } else {
                    canvas.drawArc(oval, -90, (max - progress) * 360 / max, true, paint);
                }
                break;
            }
        }


    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Neither clamps the current progress nor redraws; the new max is applied by the next
     * setProgress.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Values above max are clamped, e.g. max 10 and progress 15 store 10; postInvalidate lets this
     * be called from a non-UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }


    public int getRoundColor() {
        return roundColor;
    }

    /**
     * This and the other color, size and width setters do not invalidate, so a change shows only
     * at the next redraw.
     */
    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
