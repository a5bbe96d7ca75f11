/*
 * Describes the seven consecutive days that start at the given Calendar's date. It records their
 * day-of-month numbers, whether the last day falls in another month, and the span from the first
 * day's midnight to 23:59:59 of the seventh day. The passed Calendar is moved while building and
 * ends at the first day's midnight.
 */
package com.belrebex.qoffice.widget.date;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekInfo {
    public static final int DAYS_IN_WEEK = 7;
    public int year;
    public int month;
    public int dayOfMonth;
    //Sunday: 1, Monday: 2, Tuesday: 3, and so on.
    public int dayOfWeek;
    public long startMillis;
    public long endMillis;
    /** Midnight of the week's first day. */
    public Calendar startDay;
    public boolean crossesMonth;
    public List<Integer> dayNumbers = new ArrayList<>(DAYS_IN_WEEK);

    public WeekInfo(Calendar cal) {
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DATE);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        dayNumbers.add(dayOfMonth);

        // Calendar.add rolls across month ends, e.g. starting on the 29th of a 31-day month gives
        // 29, 30, 31, 1, 2, 3, 4 with crossesMonth true.
        for (int i = 1; i < DAYS_IN_WEEK; i++) {
            cal.add(Calendar.DATE, 1);
            int dayNumber = cal.get(Calendar.DATE);
            dayNumbers.add(dayNumber);
        }

        if (cal.get(Calendar.MONTH) != month) {
            crossesMonth = true;
        } else {
            crossesMonth = false;
        }

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        endMillis = cal.getTimeInMillis();
        cal.set(year, month, dayOfMonth, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        startMillis = cal.getTimeInMillis();
        startDay = (Calendar) cal.clone();
    }

    @Override
    public String toString() {
        String dayNumbersString = "";
        for (int i = 0; i < dayNumbers.size(); i++) {
            dayNumbersString += dayNumbers.get(i) + "\t";
        }
        return "[" + dayNumbersString + "]";
    }
}
