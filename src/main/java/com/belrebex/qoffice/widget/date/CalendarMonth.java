package com.belrebex.qoffice.widget.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * represents a month in calendar, including the following parameters:
 * <ul>
 *     <li>{@link #year}: the year of this month</li>
 *     <li>{@link #month}: the month</li>
 *     <li>{@link #daysInMonth}: the number of grid cells shown for this month (weekRows * 7)</li>
 *     <li>{@link #firstDayOffset}: the first day offset of this month, e.g. 0 represents Sunday, 1 represents Monday</li>
 *     <li>{@link #weekRows}: how many rows to display for this month</li>
 * </ul>
 */
public class CalendarMonth {

    public int year;
    public int month;
    public int daysInMonth;
    //表示一个月第一天的开始时间
    public long monthStartMillis;
    //表示一个月最后一天的结束时间
    public long monthEndMillis;

    //即当月第一周的第一天，因为是第一周，所有第一周会有前几天是上个月的日子
    public long gridStartMillis;
    public int firstDayOffset;
    public int weekRows;

    public CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;

        //set to the first day of the month to get monthStart and days in this month.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // Milliseconds are not reset, so monthStartMillis keeps the millisecond of the current
        // time.
        cal.set(year, month, 1, 0, 0, 0);
        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        monthStartMillis = cal.getTimeInMillis();
        //1 represents Sunday, and 2 represents Monday and so on.
        firstDayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;

        cal.set(year, month, daysInMonth, 23, 59, 59);
        monthEndMillis = cal.getTimeInMillis();

        // Only a 28-day month starting on Sunday fills exactly 4 rows.
        if (firstDayOffset == 0 && daysInMonth == 28) {
            weekRows = daysInMonth / 7;
        } else  {

            // Starting on Saturday with 30 or more days, or on Friday with 31, spills into a sixth
            // row: e.g. Saturday start, 30 days needs 6 + 30 = 36 cells, 6 rows.
            if ((firstDayOffset == 6 && daysInMonth >= 30) || (firstDayOffset == 5 && daysInMonth == 31)) {
                //act as 2 extra rows
                weekRows = daysInMonth / 7 + 2;
            } else {
                //act as 1 extra row
                weekRows = daysInMonth / 7 + 1;
            }
        }
        // From here daysInMonth is the grid cell count, not the length of the month.
        daysInMonth = weekRows * 7;
        //set to first day of this month
        cal.set(year, month, 1, 0, 0, 0);
        // Steps back to the Sunday that opens the first grid row.
        cal.add(Calendar.DAY_OF_MONTH, firstDayOffset * -1);
        gridStartMillis = cal.getTimeInMillis();
    }

}
