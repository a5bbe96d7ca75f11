package com.belrebex.qoffice.biz.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.util.Calendar;

/**
 * Hosts the schedule screens: AddScheduleFragment to write a new schedule (from a chosen time, a
 * chat text or recording, or a mail) and ScheduleDetailFragment to show one, whose edit button
 * brings the same schedule back in AddScheduleFragment.
 */
public class AddOrShowScheduleActivity2 extends BaseActivity {

    /**
     * Intent extra keys read back in onCreate.
     */
    private static final String EXTRA_SCHEDULE = "schedule";
    private static final String EXTRA_SHOW = "show";
    private static final String EXTRA_FROM_CHAT = "fromChat";

    public static void startWithSchedule(Context context, ScheduleVo schedule) {
        Intent intent = new Intent(context, AddOrShowScheduleActivity2.class);
        intent.putExtra(EXTRA_SCHEDULE, schedule);
        // Only this starter sets EXTRA_SHOW; every other one leaves it false and so opens the
        // form.
        intent.putExtra(EXTRA_SHOW, true);
        context.startActivity(intent);
    }

    /**
     * A day picked in the month view of today starts from the present hour rather than the
     * morning hour the month view sets, so the new schedule does not begin in the past.
     */
    public static void startWithTime(Context context, Calendar calendar, boolean monthSelected) {
        ScheduleVo schedule = new ScheduleVo();
        // Any other day, or a day picked outside the month view, keeps the time it was given.
        if (monthSelected && DateUtils.isToday(calendar)) {
            schedule.scheduleTime = nextHour();
        } else {
            schedule.scheduleTime = calendar.getTimeInMillis();
        }
        startNew(context, schedule);
    }

    public static void startWithText(Context context, String text) {
        ScheduleVo schedule = newSchedule();
        schedule.content = text;
        startNew(context, schedule);
    }

    public static void startWithAudio(Context context, String audioUrl, int duration) {
        ScheduleVo schedule = newSchedule();
        schedule.mediaNetUrl = audioUrl;
        schedule.mediaLength = duration;
        startNew(context, schedule);
    }

    public static void startWithMail(Context context, ScheduleAttach mail) {
        ScheduleVo schedule = newSchedule();
        schedule.mailInfo = mail;
        startNew(context, schedule);
    }

    public static void startWithContent(Context context, Calendar calendar, String content, String audioUrl,
                                        int duration, boolean fromChat) {
        ScheduleVo schedule = new ScheduleVo();
        // The given time is used as it is, without rounding to the next hour.
        schedule.scheduleTime = calendar.getTimeInMillis();
        schedule.content = content;
        schedule.mediaNetUrl = audioUrl;
        schedule.mediaLength = duration;
        Intent intent = new Intent(context, AddOrShowScheduleActivity2.class);
        intent.putExtra(EXTRA_SCHEDULE, schedule);
        intent.putExtra(EXTRA_FROM_CHAT, fromChat);
        context.startActivity(intent);
    }

    /**
     * The saved schedule comes back to the chat as the "message" extra of the result.
     */
    public static void startForChat(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddOrShowScheduleActivity2.class);
        intent.putExtra(EXTRA_SCHEDULE, newSchedule());
        // With EXTRA_FROM_CHAT the form is opened in its chat mode.
        intent.putExtra(EXTRA_FROM_CHAT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startNew(Context context, ScheduleVo schedule) {
        Intent intent = new Intent(context, AddOrShowScheduleActivity2.class);
        intent.putExtra(EXTRA_SCHEDULE, schedule);
        context.startActivity(intent);
    }

    private static ScheduleVo newSchedule() {
        ScheduleVo schedule = new ScheduleVo();
        // A new schedule with no chosen time starts at the next whole hour.
        schedule.scheduleTime = nextHour();
        return schedule;
    }

    /**
     * The start of the next whole hour.
     */
    static long nextHour() {
        Calendar calendar = Calendar.getInstance();
        // One hour added before the minutes are cleared: 14:37 gives 15:00, and 23:20 gives 00:00
        // of the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_show_schedule);
        // After recreation the fragment manager restores the shown fragment; replacing it here
        // would lose its state.
        if (savedInstanceState != null) {
            return;
        }
        ScheduleVo schedule = getIntent().getParcelableExtra(EXTRA_SCHEDULE);
        Fragment fragment;
        if (getIntent().getBooleanExtra(EXTRA_SHOW, false)) {
            fragment = ScheduleDetailFragment.newInstance(schedule);
        } else {
            fragment = AddScheduleFragment.newInstanceFromChat(schedule,
                    getIntent().getBooleanExtra(EXTRA_FROM_CHAT, false));
        }
        // Not added to the back stack, so back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Turns the shown schedule into the editing form.
     */
    public void showScheduleFragment(ScheduleVo schedule) {
        // Not added to the back stack, so back from the form leaves the activity rather than
        // returning to the detail.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, AddScheduleFragment.newEditInstance(schedule)).commit();
    }

    /**
     * The editing form asks before it drops unsaved text; it handles back itself when isFinished
     * says so.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // A fragment that is not a BaseFragment always gets the default back.
        if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).isFinished()) {
            super.onBackPressed();
        }
    }
}
