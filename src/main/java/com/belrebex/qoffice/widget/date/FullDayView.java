/*
 * Paints a column of colored bars, one per entry of the full_day string array. Each bar is labeled
 * in white with the entry's first two characters, stacked vertically. Bar height and margins come
 * from layout attributes when the attribute constructor is used, while the one-argument
 * constructor leaves them at zero. The width is read from the view on the first draw and reused
 * afterwards.
 */
package com.belrebex.qoffice.widget.date;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.uban.R;

public class FullDayView extends View {

    private Context context;
    private float leftMargin;
    private float topMargin;
    private float itemHeight;
    private int itemSpacing;
    private Paint textPaint;
    private Paint fillPaint;
    private int[] barColors = {getResources().getColor(R.color.s_text_link_color),
            getResources().getColor(R.color.schedule_time_aft),
            getResources().getColor(R.color.schedule_time_eve)};
    private float textSize;
    private float viewWidth;

    public FullDayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FullDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.FullDayView);
        // Styled attributes are read by index 0, 1 and 2. Only the top margin and item height fall
        // back to resource dimensions; the left margin defaults to 0.
        leftMargin = typedArray.getDimension(0, 0);
        topMargin = typedArray.getDimension(1, getResources().getDimension(R.dimen.calendar_time_margin));
        itemHeight = typedArray.getDimension(2, getResources().getDimension(R.dimen.calendar_time_height));
        typedArray.recycle();
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textSize = getResources().getDimensionPixelSize(R.dimen.calendar_time_text_size);
        textPaint.setTextSize(textSize);
        itemSpacing = getResources().getDimensionPixelOffset(R.dimen.calendar_time_spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Captured once, so later size changes do not resize the bars.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        float marginLeft = leftMargin + textSize * 0.3f;
        float offsetY = topMargin + itemHeight * 0.5f;
        String[] labels = getContext().getResources().getStringArray(R.array.full_day);
        // Needs at most three labels, one per bar color, each at least two characters long, or the
        // indexing throws. Example: topMargin 10, itemHeight 60 and itemSpacing 4 put bar 1 from y
        // 74 to 134.
        for (int i = 0; i < labels.length; i++) {
            fillPaint.setColor(barColors[i]);
            // Each bar starts after the previous bars plus spacing and is itemHeight tall.
            canvas.drawRect(leftMargin, topMargin + i * (itemHeight + itemSpacing), leftMargin + viewWidth, topMargin + i * (itemHeight + itemSpacing) + itemHeight, fillPaint);
            canvas.drawText(labels[i].substring(0, 1), marginLeft, offsetY + i * (itemHeight + itemSpacing), textPaint);
            canvas.drawText(labels[i].substring(1, 2), marginLeft, textSize + offsetY + i * (itemHeight + itemSpacing), textPaint);
        }
    }
}
