/*
 * Month grid view that draws cells from cal.gridStartMillis in rows of seven, greys days outside
 * the month, circles the selected cell, marks today in the link colour and puts dots under days
 * that have schedules. Day-of-month d sits in cell cal.firstDayOffset + d, with cells numbered
 * from 1. Tapping a day in the month selects it and reports it to the click listener; tapping
 * another cell sends a page change instead. setCal and setCellHeight must be called before
 * drawing, and cellWidth is set only inside drawContent.
 */
package com.belrebex.qoffice.widget.date;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarMonthView extends CalendarBaseView {

    public interface OnPageChangeListener {

        public static final int PAGE_PREV = 1;
        public static final int PAGE_NEXT = 2;

        public void onPageChange(int pageNo, Calendar cal);
    }

    private float cellWidth;
    private float cellHeight;
    private CalendarMonth cal;
    private float dayX, dayY;
    private float dayTextWidth;
    /**
     * Static, so shared by all month views; set the first time today's cell is drawn and not
     * recomputed while todayX is nonzero.
     */
    private static float todayX, todayY;
    private static int otherMonthColor;
    /**
     * Maps a day of the month to a schedule priority of 0 or 1, or to 2 when both priorities occur
     * on that day.
     */
    private Map<Integer, Integer> markedDays;

    private OnPageChangeListener pageChangeListener;

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public CalendarMonthView(Context context) {
        super(context);
        initMonthView();
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMonthView();
    }

	public void clearMarkedDays() {
		markedDays.clear();
	}

    private void initMonthView() {
        markedDays = new HashMap<Integer, Integer>(31);
        otherMonthColor = Color.parseColor("#bcbcbc");
    }

    public CalendarMonth getCal() {
        return cal;
    }

    public void setCal(CalendarMonth cal) {
        this.cal = cal;
    }

    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
    }

    /**
     * With firstDayOffset 3, the 5th of the month selects cell 8; the listener is notified with
     * the given date.
     */
    public void setSelectedDayByCal(Calendar scheduleAt) {
        selectedDay = cal.firstDayOffset + scheduleAt.get(Calendar.DAY_OF_MONTH);
        if(this.calendarClickListener!=null){
            calendarClickListener.onCalendarClick(scheduleAt);
        }
        invalidate();
    }

    @Override
    public void selectToday() {
        // Selects the cell for the 1st of cal's month and reports that date, keeping the current
        // time of day.
        selectedDay = cal.firstDayOffset + 1;
        invalidate();

        //选中日期
        Calendar date = Calendar.getInstance();
        date.set(cal.year,cal.month,1);
        if(this.calendarClickListener!=null){
            calendarClickListener.onCalendarClick(date);
        }
    }

    @Override
    protected void onDayClick(int day) {
        if (cal != null) {
            if (calendarClickListener != null) {
                Calendar date = Calendar.getInstance();
                // Cell n is gridStart plus n - 1 days, so cell 8 is exactly one week after the
                // first cell.
                date.setTimeInMillis(cal.gridStartMillis);
                date.add(Calendar.DAY_OF_MONTH, day - 1);

                if (DateUtils.isDateBetween(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                        date.get(Calendar.DAY_OF_MONTH), cal.monthStartMillis, cal.monthEndMillis)) {
                    selectedDay = day;
                    invalidate();
                    calendarClickListener.onCalendarClick(date);
                } else if (pageChangeListener != null) {
                    // Cells 1 to 6 lead to PAGE_PREV and every later cell leads to PAGE_NEXT.
                    if (day <= 6)
                        pageChangeListener.onPageChange(OnPageChangeListener.PAGE_PREV, date);
                    else
                        pageChangeListener.onPageChange(OnPageChangeListener.PAGE_NEXT, date);
                }

            }
        }
    }

    @Override
    protected int getCellAt(float x, float y) {
        // The row is floor(y / cellHeight) times 7, and the column is counted from 1; with
        // cellHeight 100, cellWidth 50, x 120 and y 250 this gives 14 + 3 = 17.
        int cell = (int) (y / cellHeight) * 7;
        cell += (int) (x / cellWidth + 1);

        return cell;
    }

    @Override
    protected void drawContent() {

        if (cal == null) return;

        cellWidth = (float) getWidth() / 7;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(cal.gridStartMillis);
        // Draws cal.daysInMonth consecutive cells from the grid start; cell i goes to column (i -
        // 1) % 7 and row (i - 1) / 7, so i = 9 lands in column 1, row 1.
        for (int i = 1; i <= cal.daysInMonth; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            drawDay((i - 1) % 7, (i - 1) / 7, day, i);
        }

        Iterator<Integer> it = markedDays.keySet().iterator();
        while (it.hasNext()) {
            int dayNo = it.next();
            int cell = cal.firstDayOffset + dayNo;
            // Value 2 draws through priority 2, which always uses highlightColor; value 0 uses
            // lineColor and any other value uses highlightColor.
            if (markedDays.get(dayNo) == 2)
                drawDayMark(cell, 2, lineColor);
            else {
                if (markedDays.get(dayNo) == 0)
                    drawDayMark(cell, 1, lineColor);
                else
                    drawDayMark(cell, 1, highlightColor);
            }
        }

    }

    private void drawDay(int column, int row, Calendar day, int dayNo) {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();

        if (DateUtils.isDateBetween(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH), cal.monthStartMillis, cal.monthEndMillis)) {

            textPaint.setColor(textColor);

        } else {
            textPaint.setColor(otherMonthColor);
        }

        // draw the number
        String dayText = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        dayTextWidth = textPaint.measureText(dayText);
        // Text baseline for the row; the text is later drawn cellHeight / 7 above it.
        float baseline = row * cellHeight + marginTop + (metrics.bottom - metrics.top) / 2 + leftPadding * 2;
        float x = (int) (column * cellWidth + (cellWidth - dayTextWidth) / 2);
        // dayX and dayY give the circle centre for this cell and are overwritten for every cell,
        // so drawToday relies on being called from within the same drawDay.
        dayX = (dayTextWidth / 2) + x;
        dayY = marginTop + row * cellHeight + marginTop - leftPadding / 2;
        // Today is the cell whose number equals the current day plus firstDayOffset, in cal's
        // month and year.
        if (todayX == 0 && cal.month == calendar.get(Calendar.MONTH) && dayNo == calendar.get(Calendar.DAY_OF_MONTH) + cal.firstDayOffset && cal.year == calendar.get(Calendar.YEAR)) {
            todayX = x;
            todayY = baseline;
            drawTodayMark();
        }
        // The selected cell is drawn by drawToday, and today's unselected cell is skipped because
        // drawTodayMark paints it; every other cell is drawn cellHeight / 7 above its baseline.
        if (this.selectedDay == dayNo) {
            drawToday(x, baseline, day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        } else if (!(dayNo == calendar.get(Calendar.DAY_OF_MONTH) + cal.firstDayOffset && cal.month == calendar.get(Calendar.MONTH) && cal.year == calendar.get(Calendar.YEAR)))
            canvas.drawText(dayText, x, baseline - (cellHeight / 7), textPaint);
    }

    /**
     * 画当前天
     */
    private void drawTodayMark() {
        // Draws only when today's cell is not the selected one and cal shows the current month,
        // using the static todayX and todayY.
        if (selectedDay != calendar.get(Calendar.DAY_OF_MONTH) + cal.firstDayOffset && cal.month == calendar.get(Calendar.MONTH) && cal.year == calendar.get(Calendar.YEAR)) {
            textPaint.setColor(linkColor);
            canvas.drawText(calendar.get(Calendar.DAY_OF_MONTH) + "", todayX, todayY - (cellHeight / 7), textPaint);
        }
    }

    @Override
    protected void drawToday(float x, float y, int day, int month, int year) {
        //如果是今天
        if (day == calendar.get(Calendar.DAY_OF_MONTH) && month == calendar.get(Calendar.MONTH) && year == calendar.get(Calendar.YEAR))
            selectPaint.setColor(highlightColor);
            //如果不是今天
        else
            selectPaint.setColor(Color.parseColor("#cecece"));

        // The day number is drawn in the background colour on top of the filled circle.
        textPaint.setColor(backgroundColor);
        canvas.drawCircle(dayX, dayY - (cellHeight / 7), strokeWidth / 2, selectPaint);
        canvas.drawText(day + "", x, y - (cellHeight / 7), textPaint);
        // Repaints today's mark after a different cell has been circled.
        if (selectedDay != calendar.get(Calendar.DAY_OF_MONTH) + cal.firstDayOffset && cal.month == calendar.get(Calendar.MONTH) && cal.year == calendar.get(Calendar.YEAR))
            drawTodayMark();

    }

    private void drawDayMark(int cell, int priority, int color) {

        float x, y;
        int column = (cell - 1) % 7;
        int row = (cell - 1) / 7;
        // Uses the same centring as drawDay, but with dayTextWidth from the last cell measured,
        // and the same vertical formula as dayY.
        x = (int) (column * cellWidth + (cellWidth - dayTextWidth) / 2) + (dayTextWidth / 2);
        y = row * cellHeight + marginTop + marginTop - leftPadding / 2;
        if (priority == 2)
            drawDot(x, y, highlightColor);
        else
            drawDot(x, y, color);

    }

    @Override
    protected void drawDot(float x, float y, int color) {
        dotPaint.setColor(color);
        // The dot sits dotMargin * 4/3 + leftPadding below the given y.
        canvas.drawCircle(x, y + (dotMargin * 4/3) + leftPadding, dotWidth, dotPaint);
    }

    @Override
    public void setSchedules(List<ScheduleVo> schedules) {
        // Only the day of the month of scheduleTime, in the default time zone, is used, so
        // schedules from different months with the same day number merge. Priority 0 followed by 1
        // on the 12th stores 2, a repeated priority keeps its value, and null input clears the
        // marks without invalidating.
        markedDays.clear();
        if (schedules != null) {

            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < schedules.size(); i++) {
                calendar.setTimeInMillis(schedules.get(i).scheduleTime);
                int day = calendar.get(Calendar.DATE);
                if (markedDays.containsKey(day)) {
                    if (markedDays.get(day) != 2) {
                        int priority = schedules.get(i).priority;
                        if (
                                (priority == 0 && markedDays.get(day) == 1) ||
                                        (priority == 1 && markedDays.get(day) == 0)) {
                            markedDays.put(day, 2); // has both priorities
                        }
                    }
                } else {
                    markedDays.put(day, schedules.get(i).priority);
                }
            }
            invalidate();
        }
    }

}
