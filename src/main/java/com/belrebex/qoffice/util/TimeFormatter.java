/*
 * Turns millisecond timestamps into display strings. The three relative formatters measure against
 * AccountManager's getNowTime instead of the device clock. As the gap grows, they move from a
 * clock time to "yesterday", then to a weekday, then to a date. The other methods apply fixed
 * patterns in the default time zone and locale, and each call creates its own Calendar or
 * SimpleDateFormat. Localized words come from BaseApplication's resources.
 */
package com.belrebex.qoffice.util;

import android.content.res.Resources;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

	public static final long ONE_MINUTE_MILLIS = 1 * 60 * 1000;

	/**
	 * A timestamp from an earlier year gives "yyyy-MM-dd". Otherwise, a time under 24 hours old on
	 * today's date gives "HH:mm". A time under 48 hours old gives the yestoday string, unless it
	 * is over 24 hours old and its hour is later than the current hour. Anything else gives
	 * "MM-dd".
	 */
	public static String formatSmartTime(long time) {
		long present = AccountManager.getInstance().getNowTime();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(present);
		int presentYear = cal.get(Calendar.YEAR);
		int presentDate = cal.get(Calendar.DATE);
		int presentHour = cal.get(Calendar.HOUR_OF_DAY);
		long diff = present - time;
		cal.setTimeInMillis(time);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		String monthStr = month >= 10 ? String.valueOf(month) : "0" + month;
		int date = cal.get(Calendar.DATE);
		String dateStr = date >= 10 ? String.valueOf(date) : "0" + date;

		boolean isAfterYear = false;

		StringBuilder appendYear = new StringBuilder();
		Resources resource = BaseApplication.getInstance().getResources();
		if (presentYear > year) {
			isAfterYear = true;
			appendYear.append(year).append("-");
		}
		appendYear.append(monthStr).append("-").append(dateStr);
		String result;
		if (isAfterYear) {
			result = appendYear.toString();
		} else {
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			String hourStr = hour >= 10 ? String.valueOf(hour) : "0" + hour;
			int minute = cal.get(Calendar.MINUTE);
			String minuteStr = minute >= 10 ? String.valueOf(minute) : "0"
					+ minute;

			// For example, at 10:00, a stamp from 09:00 the day before (25 hours) passes because
			// 10 is not below 9, giving "yesterday". A stamp from 11:00 two days before (47 hours)
			// fails because 10 < 11, giving "MM-dd".
			if (diff < 2 * 24 * 60 * 60 * 1000
					&& !(diff > 24 * 60 * 60 * 1000
							&& presentHour < Integer.valueOf(hourStr))) {
				result = resource.getString(R.string.yestoday);
				// A stamp under 24 hours old but from before midnight keeps the yesterday label.
				if (diff < 24 * 60 * 60 * 1000 && presentDate == date) {
					result = hourStr + ":" + minuteStr;
				}

			} else {
				result = appendYear.toString();
			}
		}
		return result;
	}

	/**
	 * Today gives "HH:mm". The previous date in the same month gives yesterday plus the time. The
	 * same week of the same year gives the weekday name plus the time. Other days in this year
	 * give "MM-dd HH:mm", and older ones give "yyyy-MM-dd HH:mm".
	 */
	public static String formatChatTime(long time) {
		long present = AccountManager.getInstance().getNowTime();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(present);
		int presentYear = cal.get(Calendar.YEAR);
		int presentMonth = cal.get(Calendar.MONTH) + 1;
		int presentDate = cal.get(Calendar.DATE);
		// WEEK_OF_YEAR follows the default locale's first day of the week, so what counts as the
		// same week depends on the locale.
		int presentWeek = cal.get(Calendar.WEEK_OF_YEAR);
		cal.setTimeInMillis(time);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String hourStr = hour >= 10 ? String.valueOf(hour) : "0" + hour;
		int minute = cal.get(Calendar.MINUTE);
		String minuteStr = minute >= 10 ? String.valueOf(minute) : "0" + minute;
		String result;

		if (presentYear == year && presentMonth == month && presentDate == date) {
			result = hourStr + ":" + minuteStr;
		} else {
			Resources resource = BaseApplication.getInstance().getResources();
			if (presentYear == year && presentMonth == month
					&& presentDate - 1 == date) {
				result = resource.getString(R.string.yestoday) + " " + hourStr
						+ ":" + minuteStr;
			} else if (presentYear == year && presentWeek == week) {
				String[] weeksArray = resource
						.getStringArray(R.array.full_week);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7, so full_week must hold seven names
				// starting with Sunday.
				int index = cal.get(Calendar.DAY_OF_WEEK);
				result = weeksArray[index - 1] + " " + hourStr + ":"
						+ minuteStr;
			} else {
				String monthStr = month >= 10 ? String.valueOf(month) : "0"
						+ month;
				String dateStr = date >= 10 ? String.valueOf(date) : "0" + date;
				if (presentYear == year) {
					result = monthStr + "-" + dateStr + " " + hourStr + ":"
							+ minuteStr;
				} else {
					result = String.valueOf(year) + "-" + monthStr + "-"
							+ dateStr + " " + hourStr + ":" + minuteStr;
				}
			}
		}
		return result;
	}

	/**
	 * Follows the same steps as formatChatTime, but only today's form shows a time. The other
	 * forms are yesterday, the weekday name, "MM-dd" or "yyyy-MM-dd".
	 */
	public static String formatListTime(long time) {
		long present = AccountManager.getInstance().getNowTime();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(present);
		int presentYear = cal.get(Calendar.YEAR);
		int presentMonth = cal.get(Calendar.MONTH) + 1;
		int presentDate = cal.get(Calendar.DATE);
		int presentWeek = cal.get(Calendar.WEEK_OF_YEAR);
		cal.setTimeInMillis(time);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String hourStr = hour >= 10 ? String.valueOf(hour) : "0" + hour;
		int minute = cal.get(Calendar.MINUTE);
		String minuteStr = minute >= 10 ? String.valueOf(minute) : "0" + minute;
		String result;

		if (presentYear == year && presentMonth == month && presentDate == date) {
			result = hourStr + ":" + minuteStr;
		} else {
			Resources resource = BaseApplication.getInstance().getResources();
			if (presentYear == year && presentMonth == month
					&& presentDate - 1 == date) {
				result = resource.getString(R.string.yestoday);
			} else if (presentYear == year && presentWeek == week) {
				String[] weeksArray = resource
						.getStringArray(R.array.full_week);
				int index = cal.get(Calendar.DAY_OF_WEEK);
				result = weeksArray[index - 1];
			} else {
				String monthStr = month >= 10 ? String.valueOf(month) : "0"
						+ month;
				String dateStr = date >= 10 ? String.valueOf(date) : "0" + date;
				if (presentYear == year) {
					result = monthStr + "-" + dateStr;
				} else {
					result = String.valueOf(year) + "-" + monthStr + "-"
							+ dateStr;
				}
			}
		}
		return result;
	}

	/**
	 * Gives the month and day, each followed by its localized unit string, then " HH:mm". There is
	 * no year and no relative wording.
	 */
	public static String formatMonthDayTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		int month = cal.get(Calendar.MONTH) + 1;
		String monthStr = month >= 10 ? String.valueOf(month) : "0" + month;
		int date = cal.get(Calendar.DATE);
		String dateStr = date >= 10 ? String.valueOf(date) : "0" + date;
		StringBuilder sb = new StringBuilder();
		Resources resource = BaseApplication.getInstance().getResources();
		sb.append(monthStr).append(resource.getString(R.string.month))
				.append(dateStr).append(resource.getString(R.string.day));

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String hourStr = hour >= 10 ? String.valueOf(hour) : "0" + hour;
		sb.append(" ").append(hourStr);
		int minute = cal.get(Calendar.MINUTE);
		String minuteStr = minute >= 10 ? String.valueOf(minute) : "0" + minute;
		sb.append(":").append(minuteStr);
		return sb.toString();
	}

	/**
	 * True when time1 is less than one minute after time2. It is also true whenever time1 is
	 * earlier than time2, because a negative difference passes the test.
	 */
	public static boolean isWithinOneMinute(long time1, long time2) {
		long diff = time1 - time2;
		if (diff < ONE_MINUTE_MILLIS) {
			return true;
		} else {
			return false;
		}
	}

	public static String currentTimeString() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	public static String formatFullDateTime(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	public static String formatMinuteDateTime(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(cal.getTime());
	}

	public static String formatDate(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime());
	}

	public static String formatMonthDay(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		return sdf.format(cal.getTime());
	}

	/**
	 * Returns three strings: the four-digit year, then the two-digit month and the two-digit day.
	 */
	public static String[] currentDateParts() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime()).split("-");
	}

	public static String formatHourMinute(long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date(millis));
	}

	public static String formatShortDateTime(long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
		return sdf.format(new Date(millis));
	}

	/**
	 * Keeps the first 16 characters, which turns "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd HH:mm".
	 * Strings of 17 characters or fewer give an empty string.
	 */
	public static String shortenDateTime(String dateTimeString) {
		if (dateTimeString.length() <= 17) {
			return "";
		}
		return dateTimeString.substring(0, 16);
	}

	public static String extractMonthToMinute(String dateTimeString) {
		try {
			// Characters 5 through 15 turn "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm". A shorter
			// string makes substring throw, and the empty catch then returns the input unchanged,
			// so null also comes back as null.
			return dateTimeString.substring(5, 16);
		} catch (Exception e) {
		}
		return dateTimeString;
	}

}
