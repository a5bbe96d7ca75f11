package com.belrebex.qoffice.widget.timepicker;

import android.content.Context;

import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The values of one wheel of the time picker: every day of the current year as "MM月dd日"
 * (type 1), the hours "00" to "23" (type 2) or the minutes "00" to "59" (type 3).
 */
class WheelPicker {

	static final int TYPE_DATE = 1;
	static final int TYPE_HOUR = 2;
	static final int TYPE_MINUTE = 3;

	private final PickerView view;
	private final List<String> values = new ArrayList<>();
	private final int[] monthDays = new int[12];

	WheelPicker(PickerView view, int type) {
		this.view = view;
		Calendar calendar = Calendar.getInstance();
		for (int month = 0; month < 12; month++) {
			// The day is set to 1 before the month. Otherwise a day such as 31 would roll February
			// over into March.
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.MONTH, month);
			// This uses the current year's lengths, so the date wheel holds 365 or 366 values.
			monthDays[month] = calendar.getActualMaximum(Calendar.DATE);
		}
		if (type == TYPE_DATE) {
			Context context = view.getContext();
			String monthWord = context.getString(R.string.month);
			String dayWord = context.getString(R.string.day);
			for (int month = 0; month < 12; month++) {
				for (int day = 1; day <= monthDays[month]; day++) {
					// For example, month 0, day 5 gives "01" plus the month word, then "05" plus
					// the day word.
					values.add(String.format("%02d", month + 1) + monthWord + String.format("%02d", day) + dayWord);
				}
			}
		} else {
			// Any type other than TYPE_HOUR, TYPE_DATE included, gives 60 values here.
			int count = type == TYPE_HOUR ? 24 : 60;
			for (int i = 0; i < count; i++) {
				values.add(String.format("%02d", i));
			}
		}
		// The view gets its own list, and select() indexes into values.
		view.setData(new ArrayList<>(values));
	}

	/**
	 * Days of each month of the current year, January first.
	 */
	int[] getMonthDays() {
		// This is the array itself, so a caller's writes change it.
		return monthDays;
	}

	/**
	 * Brings the value at index of the wheel's values (in their first order) to the middle.
	 */
	void select(int index) {
		// An index out of range is ignored.
		if (index >= 0 && index < values.size()) {
			view.setSelected(values.get(index));
		}
	}

	void refresh() {
		view.invalidate();
	}
}
