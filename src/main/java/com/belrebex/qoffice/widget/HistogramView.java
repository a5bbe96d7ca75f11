/*
 * Draws a seven-day bar chart of step counts from a list of WeekData entries. Each bar has its
 * count above it, and the last bar gets an icon when its count is over 50. A horizontal axis line
 * and the day names below it complete the chart. setData stores the list and requests a redraw,
 * and onDraw does all the layout math from the current view size. The width is split into 15 equal
 * slots, and the bars sit on the odd slots.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.framework.vo.pedometer.WeekData;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.List;

public class HistogramView extends View {
    /**
     * Kept so dimension values can be converted to pixels through AppHelper while drawing.
     */
    private Context context;
    private Paint textPaint;
    private Paint axisPaint;
    private Paint labelPaint;
    private Bitmap iconBitmap;
    private List<WeekData> weekDataList;
    /**
     * Bar heights are scaled against this value. It is only ever raised, so it holds the largest
     * count seen in any list drawn so far.
     */
    private int maxStepCount;


    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(AppHelper.pxFromDimension(context, 13));
        textPaint.setTextAlign(Paint.Align.CENTER);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.parseColor("#6c7474"));
        axisPaint.setStrokeWidth(AppHelper.pxFromDimension(context, 2));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#1ed6ec"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(AppHelper.pxFromDimension(context, 13));

        // The icon is decoded once here and reused on every draw.
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_day);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null list, or one with any size other than seven, draws nothing at all.
        if (weekDataList != null && weekDataList.size() == 7) {
            for (int i = 0; i < 7; i++) {
                int value = weekDataList.get(i).stepCount;
                if (this.maxStepCount < value) {
                    this.maxStepCount = value;
                }
            }

            float viewWidth = getWidth();
            // The axis sits 40 converted units above the bottom edge, which leaves room for the
            // day names.
            float axisY = getHeight() - AppHelper.pxFromDimension(context, 40);
            // 15 slots give 7 bars and 8 gaps; for example, a 300 px wide view has 20 px slots,
            // with bar 0 spanning 20 to 40 and bar 6 spanning 260 to 280.
            float barWidth = viewWidth / 15.0f;
            // Pixels per step, with 26 units kept clear above the tallest bar for its label; for
            // example, 348 px of usable height and a maximum of 10000 steps make a 5000-step bar
            // 174 px tall.
            float eachBarHeight = (axisY - AppHelper.pxFromDimension(context, 26)) / this.maxStepCount;

            for (int i = 0; i < 7; i++) {
                int value = weekDataList.get(i).stepCount;
                RectF bar = new RectF();
                bar.left = (i * 2 + 1) * barWidth;
                bar.right = bar.left + barWidth;
                bar.top = axisY - value * eachBarHeight;
                bar.bottom = axisY;
                // Bars use textPaint, so they share the white fill of the value labels.
                canvas.drawRect(bar, textPaint);
                // The last bar's label is placed 16 units above it instead of 6, which keeps it
                // clear of the icon drawn just above that bar.
                if (i == 6) {
                    if (value > 50) {
                        canvas.drawBitmap(iconBitmap, bar.left + barWidth / 4f, bar.top - AppHelper.pxFromDimension(context, 10), textPaint);
                    }
                    canvas.drawText("" + value, bar.left + barWidth / 2, bar.top - AppHelper.pxFromDimension(context, 16), textPaint);
                } else {
                    canvas.drawText("" + value, bar.left + barWidth / 2, bar.top - AppHelper.pxFromDimension(context, 6), textPaint);
                }
            }

            // The axis runs between points inset 17 units from each side, and its end point sits 1
            // unit lower than its start.
            canvas.drawLine(AppHelper.pxFromDimension(context, 17),
                    axisY,
                    viewWidth - AppHelper.pxFromDimension(context, 17),
                    axisY + AppHelper.pxFromDimension(context, 1),
                    axisPaint);

            // Each day name is centred under its bar, using the same slot math as the bars, and
            // placed 20 units below the axis.
            for (int i = 0; i < 7; i++) {
                canvas.drawText(weekDataList.get(i).weekName,
                        (i * 2 + 1) * barWidth + barWidth / 2f,
                        axisY + AppHelper.pxFromDimension(context, 20),
                        labelPaint);
            }
        }
    }

    public void setData(List<WeekData> weekDataList) {
        this.weekDataList = weekDataList;
        // postInvalidate lets setData be called from a thread other than the UI thread.
        postInvalidate();
    }
}
