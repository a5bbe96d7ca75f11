/*
 * Draws one week as a grid of 28 positions, where position = row * 7 + column. Positions 0–6 are a
 * header row of day numbers, and positions 7–13, 14–20 and 21–27 are the morning, afternoon and
 * evening cells. setCal must supply a WeekInfo before drawing, clicking or loading schedules,
 * since all three read its dayNumbers. setSchedules folds schedule times into one map of per-day
 * priority marks and per-period counts, and drawContent paints the grid, day numbers, selection,
 * marks and counts from that map. getCellAt maps a touch to a position, and onDayClick turns it
 * into a day or period callback.
 */
package com.belrebex.qoffice.widget.date;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarWeekView extends CalendarBaseView {

    public static final int HOURS_PER_DAY = 24;
    public static final int MIDNIGHT_HOUR = 0;
    public static final int NOON_HOUR = 12;
    public static final int EVENING_HOUR = 18;
    private static final int DAYS_PER_WEEK = 7;
    public static final int MAX_ROWS = 4;
    private static int defaultTextColor;


    // index < 7: priority mark of the day; otherwise schedule count of a period.
    private Map<Integer, Integer> scheduleCounts;
    /**
     * Column width, width / 7. It is computed on the first draw, so it is still zero when
     * getCellAt runs before any draw.
     */
    private float cellWidth;
    private float dateHeaderHeight;
    private float itemHeight;
    /**
     * Private and only ever set to 0, so it shifts neither the drawing nor the hit testing in this
     * class.
     */
    private float horizontalOffset;
    private WeekInfo weekInfo;
    private Paint gridPaint;
    private Paint columnPaint;
    /**
     * drawContent sets these for each column just before drawToday reads them, so drawToday must
     * be called after they are set for its column.
     */
    private float textCenterX;
    private float textBaselineY;
    //选中时间段的背景
    private Paint highlightPaint;
    private Paint countPaint;
    private float circleRadius;
    private float textHalfHeight;
    /**
     * Position of the selected period cell. 0 means none, which works as a marker because period
     * cells start at 7.
     */
    private int highlightPosition;

    //判断某天某个时间段是否有紧急日程
    private boolean[] urgentFlags;
    private OnItemClickListener itemClickListener;

    public CalendarWeekView(Context context) {
        super(context);
        initWeekView();
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeekView();
    }

    private void initWeekView() {
        defaultTextColor = Color.parseColor("#a8a8a8");
        horizontalOffset = 0;
        circleRadius  = getResources().getDimension(R.dimen.calendar_item_circle_radius);
        gridPaint = new Paint(circlePaint);
        gridPaint.setColor(Color.parseColor("#cecece"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.0F);

        columnPaint = new Paint(circlePaint);
        columnPaint.setColor(Color.parseColor("#cecece"));
        columnPaint.setStyle(Paint.Style.STROKE);
        columnPaint.setStrokeWidth(1);
        columnPaint.setAlpha(99);

        highlightPaint = new Paint(gridPaint);
        highlightPaint.setColor(Color.parseColor("#f2f2f2"));
        highlightPaint.setStyle(Paint.Style.FILL);

        countPaint = new Paint(textPaint);
        countPaint.setColor(defaultTextColor);
        countPaint.setTextSize(getResources().getDimension(R.dimen.calendar_week_item_text_size));

        // Capacity covers all 28 positions, the largest key setSchedules can make being 6 + 3 * 7
        // = 27.
        scheduleCounts = new HashMap<Integer, Integer>(DAYS_PER_WEEK * MAX_ROWS);
    }


    public void setCal(WeekInfo cal) {
        this.weekInfo = cal;
    }

    public void setHeights(float height, float itemHeight) {
        this.dateHeaderHeight = height;
        this.itemHeight = itemHeight;
    }



    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDayClick(int position) {
        if (weekInfo != null) {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // Starts at the week's first day and adds the column with Calendar.add, so a week
            // running into the next month still gets a real date, e.g. the 30th of a 31-day month
            // plus column 3 gives the 2nd of the next month.
            cal.set(weekInfo.year, weekInfo.month, weekInfo.dayNumbers.get(0));
            cal.add(Calendar.DATE, position % DAYS_PER_WEEK);
            // Header row: selects that day, clears any period highlight and reports the date.
            if (position <= 6) {
                selectedDay = position;
                highlightPosition = 0;
                invalidate();
                if (calendarClickListener != null) {
                    MobclickAgent.onEvent(getContext(),"dateweek_click");
                    calendarClickListener.onCalendarClick(cal);
                }
            } else if (itemClickListener != null) {
                // Period row: the column picks the day, and the full position is kept for
                // drawHighlight.
                selectedDay = position % DAYS_PER_WEEK;
                highlightPosition = position;
                invalidate();
                //下标0，1， 2分别对应上午、下午，晚上
                switch (position / DAYS_PER_WEEK) {
                    case 1:
                        //上午
                        MobclickAgent.onEvent(getContext(),"display_morning_click");
                        itemClickListener.onItemClick(cal, OnItemClickListener.MORNING);
                        break;
                    case 2:
                        MobclickAgent.onEvent(getContext(),"display_afternoon_click");
                        itemClickListener.onItemClick(cal, OnItemClickListener.AFTERNOON);
                        break;
                    case 3:
                        MobclickAgent.onEvent(getContext(),"display_evening_click");
                        itemClickListener.onItemClick(cal, OnItemClickListener.EVENING);
                        break;
                }
            }
        }
    }

    /**
     * Only empties the schedule map, so the next draw shows no marks or counts until setSchedules
     * runs again.
     */
    public void initPaints() {
        scheduleCounts.clear();
    }

    @Override
    protected int getCellAt(float x, float y) {
        // Example: with cellWidth 100, x = 250 gives column 2. A y one and a half item heights
        // below the header gives row 2, so the position is 2 * 7 + 2 = 16, the third day's
        // afternoon cell.
        int posX = (int) ((x + 1.8 * horizontalOffset) / cellWidth);
        int posY = y <= dateHeaderHeight ? 0 : (int) ((y - dateHeaderHeight) / itemHeight) + 1;
        return posY * DAYS_PER_WEEK + posX;
    }

    @Override
    public void selectToday() {
        // Selects column 0 and reports the week's first day, not the current date. The Calendar
        // keeps the current time of day.
        selectedDay = 0;
        Calendar cal = Calendar.getInstance();
        cal.set(weekInfo.year, weekInfo.month, weekInfo.dayNumbers.get(0));
        if (calendarClickListener != null) {
            calendarClickListener.onCalendarClick(cal);
        }
        invalidate();
    }

    public void setSelectedDayByCal(Calendar cal) {
        // indexOf compares the day of month only. A date not in the week gives -1, which matches
        // no column, so nothing is drawn as selected while the listener still gets the date.
        selectedDay = weekInfo.dayNumbers.indexOf(cal.get(Calendar.DATE));
        if (calendarClickListener != null) {
            calendarClickListener.onCalendarClick(cal);
        }
        invalidate();
    }

    @Override
    protected void drawContent() {
        // The grid is drawn first so that text, marks and counts are painted over its lines.
        drawGrid();
        // Sized once, on the first draw, when the view has its width. (bottom - top) / 2 is
        // integer division, so an odd height rounds down.
        if (cellWidth == 0) {
            cellWidth = 1f * getWidth() / DAYS_PER_WEEK;
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            textHalfHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        }
        float cellY = marginTop + textHalfHeight;
        for (int i = 0; i < weekInfo.dayNumbers.size(); i++) {
            // Left edge that centers the day number within column i.
            float cellX = cellWidth * i + (cellWidth - textPaint.measureText(weekInfo.dayNumbers.get(i) + "")) / 2 - horizontalOffset;
            textCenterX = cellX + textPaint.measureText(weekInfo.dayNumbers.get(i) + "") / 2;
            textBaselineY = cellY - leftPadding;
            // drawToday draws the selected day in the background color over a circle. Other days
            // use the normal text color, raised by half of dotMargin.
            if (i == selectedDay) {
                textPaint.setColor(backgroundColor);
                drawToday(cellX, cellY, i, weekInfo.month, weekInfo.year);
            } else {
                textPaint.setColor(textColor);
                canvas.drawText(weekInfo.dayNumbers.get(i) + "", cellX, cellY - dotMargin / 2.0F, textPaint);
            }
            if (highlightPosition != 0) {
                drawHighlight(highlightPosition);
            }
        }

        // Keys under 7 are a day's priority mark: 2 when normal and urgent schedules share the
        // day, 0 for normal only, and any other value is drawn in highlightColor. Larger keys are
        // period counts, colored by urgentFlags, which setSchedules allocates whenever it adds
        // keys.
        for (Integer index : scheduleCounts.keySet()) {
            if (index < DAYS_PER_WEEK) {
                if (scheduleCounts.get(index) == 2) {
                    drawPriorityMark(index, 2, lineColor);
                } else if (scheduleCounts.get(index) == 0) {
                    //如果是个normal日程, 直接的value=0的日程.
                    drawPriorityMark(index, 1, lineColor);
                } else {
                    drawPriorityMark(index, 1, highlightColor);
                }
            } else {
                drawCount(index, scheduleCounts.get(index), urgentFlags[index]);
            }
        }
    }

    private void drawGrid() {
        // These resource dimensions replace any values given to setHeights on every draw, and
        // getCellAt then hit-tests with them.
        dateHeaderHeight = getResources().getDimension(R.dimen.calendar_week_date_height);
        itemHeight = getResources().getDimension(R.dimen.calendar_week_item_height);
        // Four horizontal lines mark the tops of the three period rows and the bottom of the last
        // one. Eight vertical lines bound the seven columns over those rows only.
        for (int i = 0; i < MAX_ROWS; i++) {
            canvas.drawLine(0, dateHeaderHeight + i * itemHeight, getWidth(), dateHeaderHeight + i * itemHeight, gridPaint);
        }
        for (int i = 0; i <= DAYS_PER_WEEK; i++) {
            canvas.drawLine(getWidth() / 7.0F * i, dateHeaderHeight, getWidth() / 7.0F * i, dateHeaderHeight + itemHeight * 3, columnPaint);
        }

    }

    @Override
    public void drawToday(float cellX, float cellY, int index, int month, int year) {
        // The circle is highlightColor only when this column is the date held in calendar. Any
        // other selected day gets a grey circle.
        if (weekInfo.dayNumbers.get(index) == calendar.get(Calendar.DATE)
                && month == calendar.get(Calendar.MONTH)
                && year == calendar.get(Calendar.YEAR)) {
            selectPaint.setColor(highlightColor);
        } else {
            selectPaint.setColor(Color.parseColor("#cecece"));
        }
        // The circle is centered on the text, raised dotWidth plus half of dotMargin above the
        // baseline, with a radius of half the stroke width.
        canvas.drawCircle(textCenterX, textBaselineY - dotWidth - dotMargin / 2.0F, strokeWidth / 2.0F, selectPaint);
        //只对text水平居中
        Paint.Align align = textPaint.getTextAlign();
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(weekInfo.dayNumbers.get(index) + "", textCenterX, textBaselineY, textPaint);
        textPaint.setTextAlign(align);

        if (selectedDay != 0
                && weekInfo.dayOfMonth == calendar.get(Calendar.DATE)
                && weekInfo.month == calendar.get(Calendar.MONTH)
                && weekInfo.year == calendar.get(Calendar.YEAR)) {
            // first day of the week is today but not selected: redraw it in the link color
            float newCellX = (cellWidth - textPaint.measureText(weekInfo.dayOfMonth + "")) / 2 - horizontalOffset;
            textPaint.setColor(linkColor);
            canvas.drawText(weekInfo.dayOfMonth + "", newCellX, cellY - dotMargin / 2.0F, textPaint);
        }
    }

    /**
     * Priority 2 ignores the passed color and draws in highlightColor. The dot sits under the
     * column's day number.
     */
    private void drawPriorityMark(int index, int priority, int color) {
        float cellY = marginTop + textHalfHeight - leftPadding;
        float cellX = cellWidth * index + cellWidth / 2 - horizontalOffset;
        if (priority == 2) {
            //普通和紧急日程都有, 以高亮色绘制
            drawDot(cellX, cellY, highlightColor);
        } else {
            drawDot(cellX, cellY, color);
        }
    }

    @Override
    protected void drawDot(float cellX, float cellY, int color) {
        dotPaint.setColor(color);
        // Drawn 2 * dotMargin below the given y, with radius dotWidth.
        canvas.drawCircle(cellX, cellY + 2 * dotMargin, dotWidth, dotPaint);
    }

    private void drawCount(int index, int count, boolean isUrgent) {
        int column = index % DAYS_PER_WEEK;
        int row = index / DAYS_PER_WEEK;
        // Row 0 is the header, which holds no counts.
        if (row == 0) {
            return;
        }

        //如果是紧急日程，数量为红色
        if (isUrgent) {
            countPaint.setColor(Color.parseColor("#fa565a"));
        } else {
            countPaint.setColor(defaultTextColor);
        }
        // The text is placed circleRadius plus half its width to the left of the column's right
        // edge. Example: cellWidth 100, column 2, circleRadius 10 and a text 8 wide give x = 200 +
        // 100 - 10 - 4 = 286.
        float countX = column * cellWidth + cellWidth - circleRadius - countPaint.measureText(count + "") / 2 ;
        // The vertical middle of the row's band, so a row 1 (morning) count sits half an item
        // height below the header.
        float countY = marginTop + dateHeaderHeight + (row - 1) * itemHeight + itemHeight / 2 - leftPadding;
        canvas.drawText(count + "", countX, countY, countPaint);


    }


    private void drawHighlight(int index) {
        int column = index % DAYS_PER_WEEK;
        int row = index / DAYS_PER_WEEK;
        // Row 0 has no period cell to highlight.
        if (row != 0) {
            float centerX = cellWidth / 2 + cellWidth * column - circleRadius/2;
            float centerY = marginTop + dateHeaderHeight + itemHeight * (row - 1) + itemHeight / 4 - textHalfHeight / 2;
            canvas.drawCircle(centerX, centerY, circleRadius, gridPaint);

            // Uses integer math on getWidth(): w = (width - 6) / 7 is a column's inner width, and
            // each earlier column adds one pixel. Example: a width of 706 gives w = 100, so column
            // 2 fills x 203 to 303, from one pixel under the row's top line down to its bottom
            // line.
            canvas.drawRect((getWidth() - 6) / 7 * column + column + 1, dateHeaderHeight + (row - 1) * itemHeight + 1, column + (column + 1) * ((getWidth() - 6) / 7) + 1, row * (itemHeight) + dateHeaderHeight, highlightPaint);
        }

    }

    /**
     * Returns 1 before 12:00, 2 from 12:00 until 18:00, and 3 from 18:00 on. The value is also the
     * period row, so a schedule at 15:00 lands in row 2.
     */
    private int getTimePeriod(Calendar cal) {
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < NOON_HOUR) {
            // morning
            return 1;
        } else if (hour < EVENING_HOUR) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void setSchedules(List<ScheduleVo> schedules) {
        // Old marks and counts are dropped first, so a null list clears the data. In that case no
        // redraw is requested here.
        scheduleCounts.clear();

        if (schedules == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        urgentFlags = null;
        // Fresh flags on each call, sized for all 28 positions.
        urgentFlags = new boolean[DAYS_PER_WEEK * MAX_ROWS];

        for (int i = 0; i < schedules.size(); i++) {
            int index;
            int timePeriod;
            cal.setTimeInMillis(schedules.get(i).scheduleTime);
            // A schedule is skipped when its day of month is not one of the week's seven numbers.
            // The month itself is not compared.
            if (!weekInfo.dayNumbers.contains(cal.get(Calendar.DATE))) {
                continue;
            }
            //判断当前日程的日期
            index = weekInfo.dayNumbers.indexOf(cal.get(Calendar.DATE));
            //当前日程的时间段
            timePeriod = getTimePeriod(cal);
            // Day-mark merge: the first schedule of a day stores its priority. A later one with
            // the other value (0 after 1, or 1 after 0) turns the mark into 2, which then stays.
            if (scheduleCounts.containsKey(index)) {
                //同一天既有普通日程又有紧急日程时, 标记为2.
                if (scheduleCounts.get(index) != 2) {
                    int priority = schedules.get(i).priority;
                    if (priority == 0 && scheduleCounts.get(index) == 1
                            || priority == 1 && scheduleCounts.get(index) == 0) {
                        scheduleCounts.put(index, 2);
                    }
                }
            } else {
                // priority: 0 represents normal, 1 represents urgent
                //未出现, 放进去.
                scheduleCounts.put(index, schedules.get(i).priority);
            }

            // The count key is the period row times 7 plus the column, so a schedule at 15:00 on
            // the third day (index 2) increments key 16.
            if (scheduleCounts.containsKey(index + timePeriod * DAYS_PER_WEEK)) {
                //timePeriod based index + 1.
                scheduleCounts.put(index + timePeriod * DAYS_PER_WEEK, scheduleCounts.get(index + timePeriod * DAYS_PER_WEEK) + 1);
            } else {
                scheduleCounts.put(index + timePeriod * DAYS_PER_WEEK, 1);
            }

            // The flag makes drawCount show that period's count in red.
            if (schedules.get(i).priority == 1) {
                //标记该时间段有紧急日程
                urgentFlags[index + timePeriod * DAYS_PER_WEEK] = true;
            }
        }
        invalidate();
    }

    /**
     * The period values passed to onItemClick are the row minus 1, unlike getTimePeriod's 1 to 3.
     */
    public interface OnItemClickListener {
        int MORNING = 0;
        int AFTERNOON = 1;
        int EVENING = 2;

        void onItemClick(Calendar cal, int timePeriod);
    }
}
