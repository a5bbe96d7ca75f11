package com.belrebex.qoffice.biz.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.belrebex.framework.service.schedule.IScheduleManager;
import com.belrebex.framework.service.schedule.impl.ScheduleManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.AppStart;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;

import android.content.Intent;

import com.belrebex.uban.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The time each way of opening the schedule screen puts into the new schedule, the alerts it offers, and a
 * saved schedule on the show screen; neither shows a recording that is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTimeTest {

    /**
     * Removes the next started intent and reads its "schedule" parcelable. Each start call must be
     * followed by exactly one read, or a later read gets an older intent.
     */
    private static ScheduleVo started(Activity app) {
        return shadowOf(app).getNextStartedActivity().getParcelableExtra("schedule");
    }

    /**
     * The expected default time is one hour ahead with minutes, seconds and milliseconds set to
     * zero; for example, at 10:37:15 it gives 11:00:00.000.
     */
    private static long nextWholeHour() {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, 1);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        return expected.getTimeInMillis();
    }

    @Test
    public void startMethodsPutTheChosenTimeOrTheNextWholeHour() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        // Today at hour 0, minute 1, with seconds and milliseconds kept from now. With the flag
        // true, a time on today becomes the next whole hour; with false it is kept. A day three
        // ahead is kept even when the flag is true.
        Calendar todayMorning = Calendar.getInstance();
        todayMorning.set(Calendar.HOUR_OF_DAY, 0);
        todayMorning.set(Calendar.MINUTE, 1);
        AddOrShowScheduleActivity2.startWithTime(app, todayMorning, true);
        assertEquals(nextWholeHour(), started(app).scheduleTime);

        AddOrShowScheduleActivity2.startWithTime(app, todayMorning, false);
        assertEquals(todayMorning.getTimeInMillis(), started(app).scheduleTime);

        Calendar otherDay = Calendar.getInstance();
        otherDay.add(Calendar.DAY_OF_MONTH, 3);
        AddOrShowScheduleActivity2.startWithTime(app, otherDay, true);
        assertEquals(otherDay.getTimeInMillis(), started(app).scheduleTime);

        // startWithText takes no time, so it uses the next whole hour and carries the text as the
        // content.
        AddOrShowScheduleActivity2.startWithText(app, "meet");
        ScheduleVo fromText = started(app);
        assertEquals(nextWholeHour(), fromText.scheduleTime);
        assertEquals("meet", fromText.content);

        AddOrShowScheduleActivity2.startWithContent(app, otherDay, "call", null, 0, true);
        assertEquals(otherDay.getTimeInMillis(), started(app).scheduleTime);
    }

    @Test
    public void aNewScheduleOffersOnlyTheAlertsStillAhead() throws Exception {
        ScheduleVo schedule = new ScheduleVo();
        // With the schedule 45 minutes ahead, the form must show the on-time alert and offer
        // exactly the first three entries of the alert_time array.
        schedule.scheduleTime = System.currentTimeMillis() + 45 * 60 * 1000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrShowScheduleActivity2.class)
                .putExtra("schedule", schedule);
        AddOrShowScheduleActivity2 screen = Robolectric.buildActivity(AddOrShowScheduleActivity2.class, intent)
                .setup().get();
        AddScheduleFragment form = (AddScheduleFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.content);

        assertEquals(screen.getString(R.string.schedule_notify_on_time), form.mNotifyTimeTv.getText().toString());
        // notifyTimeOptions is private, so it is read by reflection. The name must match the
        // fragment's field, or getDeclaredField throws NoSuchFieldException.
        Field options = AddScheduleFragment.class.getDeclaredField("notifyTimeOptions");
        options.setAccessible(true);
        List<String> expected = Arrays.asList(screen.getResources().getStringArray(R.array.alert_time)).subList(0, 3);
        assertEquals(expected, options.get(form));
        // isShown is false if the view or any ancestor is not visible, or if the view is not
        // attached, so this checks that no recording view can be seen.
        assertFalse(form.mRecordView.isShown());
    }

    @Test
    public void aSavedScheduleShowsItsAlertWay() {
        ScheduleVo schedule = new ScheduleVo();
        // With an id set, the started screen must host the detail fragment, as the cast below
        // requires, and not the add form.
        schedule.id = 1;
        schedule.content = "Team meeting";
        schedule.scheduleTime = System.currentTimeMillis() + 3600 * 1000L;
        schedule.alertType = ScheduleVo.ALERT_BY_MESSAGE;
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        AddOrShowScheduleActivity2.startWithSchedule(app, schedule);
        // The intent the start call fired goes straight into a second activity controller, so the
        // screen sees exactly what startWithSchedule put into it.
        AddOrShowScheduleActivity2 screen = Robolectric.buildActivity(AddOrShowScheduleActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ScheduleDetailFragment shown = (ScheduleDetailFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.content);

        assertEquals(ScheduleVo.ALERT_BY_MESSAGE, shown.mNotifyWaySelector.getCurrentSelectedItem());
        assertFalse(shown.mRecordView.isShown());
    }

    /** Deleting a schedule cancels its reminder, also where a long id was shrunk to its request code. */
    @Test
    public void theReminderOfALongIdIsCancelled() {
        Context app = RuntimeEnvironment.getApplication();
        ScheduleVo schedule = new ScheduleVo();
        // The id is beyond int range, and the alarm is expected under request code 123456789, so
        // setting and cancelling must derive the same code from the id. FLAG_NO_CREATE returns the
        // existing PendingIntent or null, which lets the test look for the alarm without creating
        // one. The probe intent must match the alarm's component and action for the lookup to find
        // it.
        schedule.id = 12345678901L;
        schedule.alertTime = 5;
        schedule.scheduleTime = System.currentTimeMillis() + 3600 * 1000L;
        Intent alert = new Intent(app, YbAlarmReceiver.class).setAction(YbAlarmReceiver.NOTIFY_ACTION);

        ScheduleAlarmManager.getInstance().scheduleAlarm(app, schedule);
        assertNotNull(PendingIntent.getBroadcast(app, 123456789, alert, PendingIntent.FLAG_NO_CREATE));
        ScheduleAlarmManager.getInstance().cancelAlarm(app, schedule.id);
        assertNull(PendingIntent.getBroadcast(app, 123456789, alert, PendingIntent.FLAG_NO_CREATE));
    }

    /**
     * Creates a schedule one hour ahead through the manager and blocks until the answer arrives.
     * It returns the same object it passed in, so the caller can edit it and save it again.
     */
    private static ScheduleVo saved(IScheduleManager schedules, String content) throws Exception {
        ScheduleVo schedule = new ScheduleVo();
        schedule.content = content;
        schedule.scheduleTime = System.currentTimeMillis() + 3600 * 1000L;
        Answer<Void> created = new Answer<>();
        schedules.createSchedule(schedule, null, created);
        created.await();
        return schedule;
    }

    /**
     * Replies change the schedule list while a screen goes through it, and a schedule edited while another month
     * is loaded is still saved and its screen told so.
     */
    @Test
    public void theListStaysReadableAndAnEditOutsideTheLoadedMonthIsAnswered() throws Exception {
        StubServer server = AppStart.startProtocolStandIn();
        try {
            assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
            IScheduleManager schedules = new ScheduleManager();
            ScheduleVo meeting = saved(schedules, "Team meeting");
            saved(schedules, "Call the dentist");
            // The iterator is taken before the third schedule is added, and its next call after
            // that add must still work and give the second item. So the list the manager hands out
            // must not fail when it changes during iteration.
            Iterator<ScheduleVo> shown = schedules.getList().iterator();
            assertEquals("Team meeting", shown.next().content);
            saved(schedules, "Quarterly review");
            assertEquals("Call the dentist", shown.next().content);
            assertEquals(3, schedules.getList().size());

            // Loads a window 40 to 50 days after the meeting, which holds none of the created
            // schedules. The meeting, edited outside that window, must still be answered, and the
            // list must keep showing the loaded window, which is empty.
            long day = 24 * 3600 * 1000L;
            Answer<Void> loaded = new Answer<>();
            schedules.getSchedule(DateUtils.formatMinute(meeting.scheduleTime + 40 * day),
                    DateUtils.formatMinute(meeting.scheduleTime + 50 * day), loaded);
            loaded.await();
            meeting.content = "Team meeting in room 4";
            Answer<Void> edited = new Answer<>();
            schedules.editSchedule(meeting, null, edited);
            edited.await();
            assertEquals(0, schedules.getList().size());
        } finally {
            AppStart.stopProtocolStandIn(server);
        }
    }
}
