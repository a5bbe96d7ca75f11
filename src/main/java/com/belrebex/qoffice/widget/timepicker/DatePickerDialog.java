package com.belrebex.qoffice.widget.timepicker;

import android.app.Activity;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog, starting at today, that reports the picked date as text in its format
 * ("yyyy-MM-dd" unless set).
 */
public class DatePickerDialog {

	private final Activity activity;
	private final TimePickerListener listener;
	private String format = "yyyy-MM-dd";

	public DatePickerDialog(Activity activity, TimePickerListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * A SimpleDateFormat pattern; null or empty keeps the current one.
	 */
	public void setFormat(String format) {
		// The pattern is not checked here. A bad one throws only when a date is picked.
		if (format != null && format.length() > 0) {
			this.format = format;
		}
	}

	public void show() {
		Calendar today = Calendar.getInstance();
		new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				// clear() zeroes the time fields, so a pattern with time parts shows midnight
				// instead of the current time.
				picked.clear();
				// The month is 0-based in both the dialog and Calendar, so it passes straight
				// through.
				picked.set(year, month, dayOfMonth);
				if (listener != null) {
					// The format is read at pick time, so a setFormat call made after show still
					// applies.
					listener.onTimeSelectChanged(new SimpleDateFormat(format, Locale.getDefault()).format(picked.getTime()));
				}
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)).show();
	}
}
