/*
 * Builds the time picker at 31 December 10:00, moves the date wheel to 1 January and confirms. The
 * listener must report a single string for 1 January of the following year. One test leaves the
 * year unset; the other sets the current year and turns on the validity check.
 */
package com.belrebex.qoffice.widget.timepicker;

import static org.junit.Assert.assertEquals;

import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scrolling the date wheel from December into January picks a date of the next year. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    /**
     * Collects every string the picker reports; each test expects exactly one.
     */
    private final List<String> reported = new ArrayList<>();

    private void confirmJanuaryAfterDecember(boolean withYear, boolean checkValid) {
        TimePicker picker = new TimePicker(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        picker.setPickerListener(data -> reported.add(data));
        if (withYear) {
            picker.setYear(Calendar.getInstance().get(Calendar.YEAR));
        }
        picker.setDate(Calendar.DECEMBER, 31);
        picker.setHour(10);
        picker.setMinute(0);
        picker.setCheckValid(checkValid);
        // The wheel is selected by its label: month and day numbers joined with the localized
        // month and day words, e.g. 01, the month word, 01, the day word.
        picker.pvDate.setSelected("01" + picker.getContext().getString(R.string.month) + "01"
                + picker.getContext().getString(R.string.day));
        picker.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void januaryAfterDecemberWithoutYearReportsNextYear() {
        confirmJanuaryAfterDecember(false, false);
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // With current year Y the expected text is Y+1 followed by -01-01 10:00.
        assertEquals(Collections.singletonList(next + "-01-01 10:00"), reported);
    }

    @Test
    public void januaryAfterDecemberPassesTheValidityCheck() {
        confirmJanuaryAfterDecember(true, true);
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals(Collections.singletonList(next + "-01-01 10:00"), reported);
    }
}
