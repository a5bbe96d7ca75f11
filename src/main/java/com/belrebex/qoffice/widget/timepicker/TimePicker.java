/*
 * Shows date, hour and minute wheels under a year and date title, and reports the chosen time as
 * text. Each wheel is a PickerView wrapped by a WheelPicker. The setters push values into the
 * wheels, while onItemSelected copies user picks back into dateText, hourText, minuteText, month
 * and year. confirm reads that shared state, may check it against the current time, and hands a
 * yyyy-MM-dd HH:mm string to the TimePickerListener.
 */
package com.belrebex.qoffice.widget.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.Logger;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.Calendar;

public class TimePicker extends RelativeLayout implements PickerView.OnSelectListener {
    private static final String TAG = TimePicker.class.getSimpleName();

    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.pvDate)
    PickerView pvDate;
    @Bind(R.id.pvHour)
    PickerView pvHour;
    @Bind(R.id.pvMinute)
    PickerView pvMinute;
    @Bind(R.id.tvTitleYear)
    TextView tvTitleYear;
    @Bind(R.id.tvTitleDate)
    TextView tvTitleDate;
    @Bind(R.id.btnConfirm)
    TextView btnConfirm;

    //日期
    private String dateText;
    //小时
    private String hourText;
    //分钟
    private String minuteText;
    //年份
    private int year = -1;
    private WheelPicker datePicker;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private TimePickerListener listener;
    /**
     * Holds the 1-based month of the date now shown; onItemSelected compares it with each new pick
     * to detect a year boundary.
     */
    private int month;
    /**
     * When true, confirm compares the chosen time with now before reporting it.
     */
    private boolean checkValid;
    private String extraText;
    private Context context;
    /**
     * Chooses what confirm does with a past time: 0 disables the button, and any other value moves
     * the time forward.
     */
    private int type = 0;

    public TimePicker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPickerListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * getTimeText and parseDate depend on the two-digit month and day sitting at fixed offsets
     * around the month word.
     */
    private void updateDateText(int month, int day) {
        dateText = String.format("%02d", month) + getContext().getString(R.string.month) + String
            .format("%02d", day) + getContext().getString(R.string.day);
    }

    /**
     * Parses the text, moves all three wheels and refreshes them; the year field and the title
     * stay unchanged.
     */
    public void setTime(String time) {
        long millis = DateUtils.parseMinute(time);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTimeInMillis(millis);

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);


        setDate(c.get(Calendar.MONTH), c.get(Calendar.DATE));
        setHour(c.get(Calendar.HOUR_OF_DAY));
        setMinute(c.get(Calendar.MINUTE));
        datePicker.refresh();
        hourPicker.refresh();
        minutePicker.refresh();
    }

    public void setTimeForVote(String time) {
        long millis = DateUtils.parseMinute(time);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTimeInMillis(millis);

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);


        setDate(c.get(Calendar.MONTH), c.get(Calendar.DATE));
        setHour(c.get(Calendar.HOUR_OF_DAY));
        setMinute(c.get(Calendar.MINUTE));
        datePicker.refresh();
        hourPicker.refresh();
        minutePicker.refresh();
    }

    /**
     * month is 0-based, as in Calendar. The wheel index counts all days of earlier months plus day
     * - 1: if getMonthDays begins 31, 28, then month 2, day 15 gives 31 + 28 + 14 = 73. The
     * weekday is taken in the current year.
     */
    public void setDate(int month, int day) {
        this.month = month + 1;
        updateDateText(month + 1, day);
        int itemIndex = 0;
        int[] monthDays = datePicker.getMonthDays();
        for (int i = 0; i < monthDays.length; i++) {
            if (month == i) {
                itemIndex += day - 1;
                break;
            } else {
                itemIndex += monthDays[i];
            }
        }
        datePicker.select(itemIndex);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);

        String[] week = getContext().getResources().getStringArray(R.array.full_week);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so the array's first entry is read for Sunday.
        tvTitleDate.setText(dateText + " " + week[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /**
     * Uses the same index steps as setDate, but the weekday comes from the caller's calendar and
     * its year.
     */
    public void setDateFromCalendar(int month, int day, Calendar calendar) {
        this.month = month + 1;
        updateDateText(month + 1, day);
        int itemIndex = 0;
        int[] monthDays = datePicker.getMonthDays();
        for (int i = 0; i < monthDays.length; i++) {
            if (month == i) {
                itemIndex += day - 1;
                break;
            } else {
                itemIndex += monthDays[i];
            }
        }
        datePicker.select(itemIndex);
        String[] week = getContext().getResources().getStringArray(R.array.full_week);
        tvTitleDate.setText(dateText + " " + week[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    public void setYear(int year) {
        tvTitleYear.setText(year + getContext().getString(R.string.year));
        this.year = year;
    }

    public void setHour(int hour) {
        hourText = String.format("%02d", hour);
        hourPicker.select(hour);
    }

    public void setMinute(int minute) {
        minuteText = String.format("%02d", minute);
        minutePicker.select(minute);
    }

    /**
     * Sets every field from one instant in the default time zone; unlike the String overload, it
     * does not call refresh on the wheels.
     */
    public void setTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        setYear(year);
        setDateFromCalendar(month, day, c);
        setHour(hour);
        setMinute(minute);
    }

    public void setCheckValid(boolean checkValid) {
        this.checkValid = checkValid;
    }

    /**
     * Views must be inflated and bound before the wheels are built from pvDate, pvHour and
     * pvMinute. The title shows the current year while the year field stays -1.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.time_picker, this);
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        tvTitleYear.setText(calendar.get(Calendar.YEAR) + getContext()
            .getString(R.string.year));
        datePicker = new WheelPicker(pvDate, 1);
        hourPicker = new WheelPicker(pvHour, 2);
        minutePicker = new WheelPicker(pvMinute, 3);

        pvDate.setOnSelectListener(this);
        pvHour.setOnSelectListener(this);
        pvMinute.setOnSelectListener(this);
    }

    /**
     * width is the length of the month word, so the day digits sit from 2 + width to 4 + width.
     * With a one-character month word, the day is read from positions 3 and 4.
     */
    private String getTimeText() {
        StringBuilder builder = new StringBuilder();
        int width = context.getResources().getString(R.string.month).length();
        builder.append(tvTitleYear.getText().toString().substring(0, 4))
            .append("-" + dateText.substring(0, 2))
            .append("-" + dateText.substring(2 + width, 4 + width))
            .append(" " + hourText)
            .append(":" + minuteText);
        Logger.e(TAG, builder.toString());
        return builder.toString();
    }

    /**
     * Splits on the month word, which is used as a regex, and reads the day from the first two
     * characters after it. It also rebuilds dateText from the parsed numbers and returns the
     * 1-based month and the day.
     */
    private int[] parseDate(String dateText) {
        String splitregex = context.getResources().getString(R.string.month);
        String[] split = dateText.split(splitregex);
        int month = Integer.parseInt(split[0]);
        int day = Integer.parseInt(split[1].substring(0, 2));
        updateDateText(month, day);
        return new int[] {month, day};
    }

    @OnClick(R.id.btnCancel)
    void cancel(){
        setVisibility(GONE);
    }

    /**
     * Without checkValid, it hides and reports at once. With it, the chosen time is built in the
     * picker's year (the current year until one is set) and compared with now.
     */
    @OnClick(R.id.btnConfirm)
    void confirm() {
        if (!checkValid) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onTimeSelectChanged(getTimeText());
            }
            return;
        }
        int[] dates = parseDate(dateText);
        Calendar calendar = Calendar.getInstance();
        // -1 means no year was set, so the calendar keeps the current year.
        if (year != -1) {
            calendar.set(Calendar.YEAR, year);
        }
        calendar.set(Calendar.MONTH, dates[0] - 1);
        calendar.set(Calendar.DATE, dates[1]);
        // hourText and minuteText must already hold digit strings from setHour, setMinute or a
        // wheel pick.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourText));
        calendar.set(Calendar.MINUTE, Integer.valueOf(minuteText));
        boolean isPastTime = DateUtils.isPast(calendar.getTimeInMillis());
        if (isPastTime) {
            // A non-zero type moves the wheels to a fixed offset after now and reports that time.
            // Type 0 keeps the picker open with confirm disabled and greyed until a wheel changes.
            if (type != 0) {
                String time =
                    TimeFormatter.formatMinuteDateTime(System.currentTimeMillis() + 87000000L);
                setTimeForVote(time);
                setVisibility(GONE);
                if (listener != null) {
                    listener.onTimeSelectChanged(getTimeText());
                }
            } else {
                btnConfirm.setClickable(false);
                btnConfirm.setTextColor(Color.parseColor("#767676"));
            }
            Toast.makeText(context, getResources().getString(R.string.time_outdate), Toast.LENGTH_SHORT)
                .show();
        } else {
            setVisibility(GONE);
            if (listener != null) {
                listener.onTimeSelectChanged(getTimeText());
            }
        }
    }

    @Override
    public void onItemSelected(PickerView picker, int position, String value) {
        switch (picker.getId()) {
            case R.id.pvDate:
                // parseDate rewrites dateText, so the title below shows the new pick.
                int[] dates = parseDate(value);
                Calendar calendar = Calendar.getInstance();
                if (year == -1) {
                    year = calendar.get(Calendar.YEAR);
                }
                calendar.set(Calendar.YEAR, year);
                // month still holds the previous pick at this point. Going from 1 to 12 steps the
                // year back, and going from 12 to 1 steps it forward.
                if (month == 1 && dates[0] == 12) {
                    --year;
                    calendar.set(Calendar.YEAR, year);
                    setYear(year);
                }
                if (month == 12 && dates[0] == 1) {
                    ++year;
                    calendar.set(Calendar.YEAR, year);
                    setYear(year);
                }
                calendar.set(Calendar.MONTH, dates[0] - 1);
                calendar.set(Calendar.DATE, dates[1]);

                String[] week = getContext().getResources().getStringArray(R.array.full_week);
                tvTitleDate.setText(dateText + " " + week[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                month = dates[0];
                break;
            case R.id.pvHour:
                hourText = value;
                break;
            case R.id.pvMinute:
                minuteText = value;
                break;
        }
        // Any wheel change re-enables confirm after it was refused for a past time.
        if (!btnConfirm.isClickable()) {
            btnConfirm.setClickable(true);
            btnConfirm.setTextColor(Color.parseColor("#fffa565a"));
        }
    }

}
