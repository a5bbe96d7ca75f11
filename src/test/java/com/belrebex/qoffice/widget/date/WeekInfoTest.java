/*
 * Builds WeekInfo from a calendar and checks the seven day-of-month numbers, whether the week
 * crosses a month end, and its start and end instants.
 */
package com.belrebex.qoffice.widget.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class WeekInfoTest {

    @Test
    public void weekAcrossMonthEndSpansItsSevenDays() {
        // 29 January 2024 is a Monday and becomes the first day. Its 15:30 time does not move the
        // start.
        WeekInfo week = new WeekInfo(new GregorianCalendar(2024, Calendar.JANUARY, 29, 15, 30));

        assertEquals(Arrays.asList(29, 30, 31, 1, 2, 3, 4), week.dayNumbers);
        assertTrue(week.crossesMonth);
        assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 29).getTimeInMillis(), week.startMillis);
        assertEquals(week.startMillis, week.startDay.getTimeInMillis());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(week.endMillis);
        assertEquals(4, end.get(Calendar.DATE));
        assertEquals(Calendar.FEBRUARY, end.get(Calendar.MONTH));
        // The week ends at 23:59:59 on the seventh day, 4 February.
        assertEquals(23, end.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, end.get(Calendar.SECOND));
    }

    @Test
    public void weekInsideOneMonthDoesNotCross() {
        // 4 March 2024 is also a Monday; all seven days fall in March.
        WeekInfo week = new WeekInfo(new GregorianCalendar(2024, Calendar.MARCH, 4));

        assertEquals(Arrays.asList(4, 5, 6, 7, 8, 9, 10), week.dayNumbers);
        assertFalse(week.crossesMonth);
    }
}
