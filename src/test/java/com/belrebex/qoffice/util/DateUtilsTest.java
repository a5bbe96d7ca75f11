/*
 * Checks how DateUtils turns millisecond times into texts like "yyyy-MM-dd HH:mm" (with seconds or
 * slashes) and back, and its day bounds. The equalities assume parseMinute and
 * Calendar.getInstance work in the same time zone.
 */
package com.belrebex.qoffice.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** Schedule and note times: the texts exchanged with the server and the day arithmetic. */
public class DateUtilsTest {

    @Test
    public void timeTextsRoundTripAndReformat() {
        long millis = DateUtils.parseMinute("2016-03-07 09:05");
        assertEquals("2016-03-07 09:05", DateUtils.formatMinute(millis));
        // Seconds of ":00" parse to the same instant as the minute text.
        assertEquals(millis, DateUtils.parseDateTimeIfPresent("2016-03-07 09:05:00"));
        assertEquals("2016-03-07 09:05:00", DateUtils.formatDateTimeMillis(millis));
        // The seconds ("30") are dropped, not rounded.
        assertEquals("2016/03/07 09:05", DateUtils.formatSlashMinute("2016-03-07 09:05:30"));
        assertEquals("2016-03", DateUtils.extractYearMonth("2016-03-07 09:05"));
        assertEquals("09:05", DateUtils.extractHourMinute("2016-03-07 09:05"));
        assertArrayEquals(new String[] {"2016-03-07", "09:05"}, DateUtils.getDateAndTime(millis));
        // Empty or unparsable text gives 0 instead of throwing.
        assertEquals(0, DateUtils.parseMinute(""));
        assertEquals(0, DateUtils.parseTime("not a time"));
    }

    @Test
    public void dayBoundsHoldTheWholeDayOnly() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so only the fields set below count.
        day.clear();
        day.set(2016, Calendar.MARCH, 7, 15, 30);
        long[] bounds = DateUtils.dayBounds(day);
        assertEquals(DateUtils.parseMinute("2016-03-07 00:00"), bounds[0]);
        // The day ends one millisecond before the next midnight.
        assertEquals(DateUtils.parseMinute("2016-03-08 00:00") - 1, bounds[1]);
        assertTrue(DateUtils.isInDay(DateUtils.parseMinute("2016-03-07 23:59"), day));
        assertFalse(DateUtils.isInDay(DateUtils.parseMinute("2016-03-08 00:00"), day));
        // The month is the zero-based Calendar constant.
        assertTrue(DateUtils.isDateBetween(2016, Calendar.MARCH, 7, bounds[0], bounds[1]));
        assertFalse(DateUtils.isDateBetween(2016, Calendar.MARCH, 8, bounds[0], bounds[1]));
    }
}
