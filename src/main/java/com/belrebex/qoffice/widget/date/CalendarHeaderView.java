/*
 * Draws one row of weekday names, each centred in one of seven equal columns, with the baseline a
 * fixed margin above the bottom edge. setFirstDay rotates the names to start at a given index and
 * reserves a left strip of calendar_time_width; resetFirstDay restores the resource order and
 * removes the strip. A nonzero timeWidth marks that the rotation is applied, so setFirstDay has no
 * effect until resetFirstDay is called.
 */
package com.belrebex.qoffice.widget.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.uban.R;

public class CalendarHeaderView extends View {

    private Paint paint;
    private String[] weekNames;
    private int headerMarginTop;
    private float timeWidth = 0;

    public CalendarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    public CalendarHeaderView(Context context) {
        this(context, null);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initHeader() {
        paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_header_text_size));
        paint.setAntiAlias(true);

        weekNames = getResources().getStringArray(R.array.full_week);

        paint.setColor(Color.parseColor("#9a9a9a"));
        paint.setAntiAlias(true);

        headerMarginTop = getResources().getDimensionPixelOffset(R.dimen.calendar_month_header_marginTop);
    }

    /**
     * With firstDay 1 and seven names, weeks[0] becomes weekNames[1] and weeks[6] becomes
     * weekNames[0]; the result array always has seven slots.
     */
    public void setFirstDay(int firstDay){
        if(timeWidth == 0){
            timeWidth = getResources().getDimension(R.dimen.calendar_time_width);
            String[] weeks = new String[7];
            for(int i=0;i<weekNames.length;i++){
               int index = (i + firstDay) % weekNames.length;
                weeks[i] = weekNames[index];
            }
            weekNames = weeks;
            invalidate();
        }

    }

    public void resetFirstDay(){
        if(timeWidth != 0){
            timeWidth = 0;
            weekNames = getResources().getStringArray(R.array.full_week);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The time strip is taken off the width before it is split, and each name is placed at
        // timeWidth + cellWidth * i plus half of the space the text leaves free.
        float cellWidth = (getWidth() - timeWidth) / 7;
        Paint.FontMetricsInt metrics;
        for (int i = 0; i < weekNames.length; i++) {
            metrics = paint.getFontMetricsInt();
            float baseline = getHeight() - headerMarginTop;
            float textWidth = paint.measureText(weekNames[i]);
            float x = timeWidth + cellWidth * i + (cellWidth - textWidth) / 2;
            canvas.drawText(weekNames[i], x, baseline, paint);
        }
    }
}
