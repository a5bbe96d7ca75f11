/*
 * Builds a new SimpleDateFormat in the default locale for every call, so the private helpers share
 * no formatter state. Every parse method goes through parse, and the text formatters built on it
 * give "" wherever parse gives 0. The day and week helpers work on Calendar.getInstance or on a
 * clone, so they never change a caller's Calendar.
 */
package com.belrebex.qoffice.util;

import android.text.TextUtils;

import com.belrebex.qoffice.widget.date.WeekInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the app, in the device's time zone: "yyyy-MM-dd HH:mm:ss" for date and
 * time, "yyyy-MM-dd HH:mm" for times to the minute, and the day and week arithmetic of the
 * schedule screens. A text that does not parse gives 0.
 */
public class DateUtils {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String MINUTE = "yyyy-MM-dd HH:mm";
	private static final String DATE = "yyyy-MM-dd";
	private static final String SLASH_MINUTE = "yyyy/MM/dd HH:mm";
	private static final String HOUR_MINUTE = "HH:mm";
	/**
	 * Twelve-hour time with an AM/PM marker; the marker text comes from the default locale.
	 */
	private static final String PERIOD_TIME = "a hh:mm";
	private static final String YEAR_MONTH = "yyyy-MM";
	/** The forms a time text may come in, fullest first. */
	private static final String[] PARSE_FORMATS = {DATE_TIME, MINUTE, DATE};

	public static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * Millis of a text in any of the parse formats, or 0 when it is empty or matches none.
	 */
	private static long parse(String text) {
		if (TextUtils.isEmpty(text)) {
			// Empty or null text gives 0 without trying any pattern.
			return 0;
		}
		for (String pattern : PARSE_FORMATS) {
			try {
				// The first pattern that parses wins; surrounding spaces are trimmed first.
				return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
			} catch (ParseException e) {
				// tries the next form
			}
		}
		return 0;
	}

	public static boolean isPast(long millis) {
		return millis < System.currentTimeMillis();
	}

	public static String formatMinute(long millis) {
		return format(MINUTE, millis);
	}

	/**
	 * The time text cut to the minute, e.g. "2016-03-07 09:05:30" gives "2016-03-07 09:05"; "" when
	 * it does not parse.
	 */
	public static String formatMinute(String text) {
		long millis = parse(text);
		return millis == 0 ? "" : formatMinute(millis);
	}

	/**
	 * Accepts any of the three parse forms, not only minute text; the three methods below do the
	 * same.
	 */
	public static long parseMinute(String text) {
		return parse(text);
	}

	public static long parseTime(String text) {
		return parse(text);
	}

	public static long parseDateTimeIfPresent(String text) {
		return parse(text);
	}

	public static long parseSharedDateTime(String text) {
		return parse(text);
	}

	public static String formatDateTimeMillis(long millis) {
		return format(DATE_TIME, millis);
	}

	public static String formatDateTime(long millis) {
		return format(DATE_TIME, millis);
	}

	public static String formatSlashMinute(long millis) {
		return format(SLASH_MINUTE, millis);
	}

	public static String formatSlashMinute(String text) {
		long millis = parse(text);
		return millis == 0 ? "" : formatSlashMinute(millis);
	}

	public static String currentMinute() {
		return formatMinute(System.currentTimeMillis());
	}

	public static String currentDateTime() {
		return formatDateTime(System.currentTimeMillis());
	}

	/**
	 * Millis of today at hour:minute, seconds zero.
	 */
	public static long timeTodayMillis(int hour, int minute) {
		// Starts from now and replaces only the time fields, so the date stays today. Calendar is
		// lenient by default, so hour 24 rolls over to midnight of tomorrow.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public static long todayStartMillis() {
		return timeTodayMillis(0, 0);
	}

	/**
	 * The date and, with the period of the day, the time: e.g. {"2016-03-07", "AM 09:05"}.
	 */
	public static String[] splitDateAndPeriod(long millis) {
		return new String[] {format(DATE, millis), format(PERIOD_TIME, millis)};
	}

	/**
	 * The date and the time to the minute: e.g. {"2016-03-07", "09:05"}.
	 */
	public static String[] getDateAndTime(long millis) {
		return new String[] {format(DATE, millis), format(HOUR_MINUTE, millis)};
	}

	/**
	 * The "yyyy-MM" of a time text: "2016-03-07 09:05" gives "2016-03".
	 */
	public static String extractYearMonth(String text) {
		long millis = parse(text);
		return millis == 0 ? "" : format(YEAR_MONTH, millis);
	}

	/**
	 * The "HH:mm" of a time text: "2016-03-07 09:05" gives "09:05".
	 */
	public static String extractHourMinute(String text) {
		long millis = parse(text);
		return millis == 0 ? "" : format(HOUR_MINUTE, millis);
	}

	public static String formatYearMonth(Calendar calendar) {
		return format(YEAR_MONTH, calendar.getTimeInMillis());
	}

	/**
	 * Midnight of the first day of date's week, by the default locale's first day of the week.
	 */
	public static Date startOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Moves to the locale's first weekday in the current week. With Sunday first, Wednesday
		// 2016-03-09 10:00 gives Sunday 2016-03-06 00:00.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		setStartOfDay(calendar);
		// The guard covers the case where the move lands ahead of the date. With Monday first,
		// Sunday 2016-03-13 may land on Monday 2016-03-14, and the step back gives Monday
		// 2016-03-07.
		if (calendar.getTime().after(date)) {
			calendar.add(Calendar.DATE, -7);
		}
		return calendar.getTime();
	}

	/**
	 * The first and the last millisecond of the day.
	 */
	public static long[] dayBounds(Calendar day) {
		// Cloned so the caller's Calendar keeps its time.
		Calendar calendar = (Calendar) day.clone();
		setStartOfDay(calendar);
		long start = calendar.getTimeInMillis();
		calendar.add(Calendar.DATE, 1);
		// The end is next midnight minus one millisecond. Adding a day keeps the local wall time,
		// so on a daylight-saving change the bounds follow the real day length.
		return new long[] {start, calendar.getTimeInMillis() - 1};
	}

	public static boolean isInDay(long millis, Calendar day) {
		long[] bounds = dayBounds(day);
		// Both bounds are inclusive, so the last millisecond of the day still counts.
		return millis >= bounds[0] && millis <= bounds[1];
	}

	public static boolean isToday(Calendar day) {
		return isInDay(System.currentTimeMillis(), day);
	}

	public static boolean isInWeek(Calendar day, WeekInfo week) {
		long millis = day.getTimeInMillis();
		// Compares the Calendar's own instant, including its time of day, against the week's
		// inclusive bounds.
		return millis >= week.startMillis && millis <= week.endMillis;
	}

	/**
	 * Whether the day (month 0-based) starts within [start, end].
	 */
	public static boolean isDateBetween(int year, int month, int dayOfMonth, long start, long end) {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the time fields, so the instant is midnight; for example (2016, 2, 7) means
		// March 7.
		calendar.clear();
		calendar.set(year, month, dayOfMonth);
		long millis = calendar.getTimeInMillis();
		return millis >= start && millis <= end;
	}

	private static void setStartOfDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}
}
