/*
 * Sets and cancels alarms that wake YbAlarmReceiver. There is a one-shot alarm per schedule, fired
 * ahead of its time by the chosen alert offset, and a daily summary alarm at a time read from
 * preferences. A single shared instance holds one lazily fetched AlarmManager. Per-schedule alarms
 * are keyed by a request code shrunk from the schedule id, and cancelAlarm must derive that code
 * the same way. On KitKat and later the daily alarm is exact and fires once, so the receiver
 * re-arms it from the interval stored in the intent.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.util.DateUtils;

import java.util.concurrent.TimeUnit;

public class ScheduleAlarmManager {
    private AlarmManager alarmManager;
    /**
     * Extra that carries the repeat period; YbAlarmReceiver re-arms an alarm only when it finds
     * this extra.
     */
    public static final String EXTRA_INTERVAL = "repeatalarmIntervalmillis";
    private ScheduleAlarmManager() {
    }

    /**
     * Holder class: the instance is created the first time getInstance touches it.
     */
    static class SingletonHolder {
        private static ScheduleAlarmManager INSTANCE = new ScheduleAlarmManager();
    }

    public static final ScheduleAlarmManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The system service is fetched on first use and reused by later calls.
     */
    private void ensureAlarmManager(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    public void scheduleAlarm(Context context, ScheduleVo scheduleVo) {
        Intent alertIntent = new Intent(context, YbAlarmReceiver.class);
        alertIntent.setAction("android.intent.action.SCHEDULE_NOTIFY");
        alertIntent.putExtra("schedule", scheduleVo.id);
        int requestCode;
        // Ids below Integer.MAX_VALUE are used unchanged. Larger ones are divided by 100 until
        // they fit; for example, 5000000000 becomes 50000000 after one division.
        if (scheduleVo.id < Integer.MAX_VALUE) {
            requestCode = (int) scheduleVo.id;
        } else {
            long sid = scheduleVo.id;
            // shrink the id until it fits into an int request code
            while (sid > Integer.MAX_VALUE) {
                sid = sid / 100;
            }
            requestCode = (int) sid;
        }
        // FLAG_UPDATE_CURRENT reuses a pending intent with the same action, receiver and request
        // code and updates its schedule extra, so setting an alarm again for the same id replaces
        // the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // getAlertOffset throws for an alertTime outside 1 to 5, and then no alarm is set.
        long offset = getAlertOffset(scheduleVo.alertTime);
        if (alarmManager == null) {
            ensureAlarmManager(context);
        }
        Logger.error("TAG", System.currentTimeMillis() + "");
        // Fires at scheduleTime minus the offset; for example, alertTime 2 sets it 1800000 ms (30
        // minutes) before the schedule.
        alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleVo.scheduleTime - offset, pi);
    }

    /**
     * Maps the alert choice to milliseconds before the event: 1 gives 15 minutes, 2 gives 30
     * minutes, 3 gives one hour, 4 gives one day and 5 gives zero. Any other value throws
     * IllegalArgumentException.
     */
    public long getAlertOffset(int alertTime) {
        long offset = 0;
        if (alertTime >= 1 && alertTime <= 5) {
            switch (alertTime) {
                case 1:
                    offset = TimeUnit.MINUTES.toMillis(15);
                    break;
                case 2:
                    offset = TimeUnit.MINUTES.toMillis(30);
                    break;
                case 3:
                    offset = TimeUnit.HOURS.toMillis(1);
                    break;
                case 4:
                    offset = TimeUnit.DAYS.toMillis(1);
                    break;
                case 5:
                    offset = TimeUnit.MINUTES.toMillis(0);
                    break;
            }
        } else {
            throw new IllegalArgumentException("The value of alertTime must between 1 to 4! cur is " + alertTime);
        }
        return offset;
    }


    /**
     * Intent matching ignores extras, so this intent, built without the schedule extra, still
     * finds the pending intent that scheduleAlarm created for the same id, and then cancels it.
     */
    public void cancelAlarm(Context context, long sid) {
        Intent alertIntent = new Intent(context, YbAlarmReceiver.class);
        alertIntent.setAction("android.intent.action.SCHEDULE_NOTIFY");
        // The request code is derived from the id the same way scheduleAlarm derives it.
        long code = sid;
        while (code > Integer.MAX_VALUE) {
            code = code / 100;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) code,
                alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            pendingIntent.cancel();
        }
    }

    /**
     * Does nothing when getDailyNotifyTime returns 0, meaning the switch is off or the stored time
     * could not be parsed; otherwise it repeats with a one-day period.
     */
    public void scheduleDailyNotify(Context context) {
        long notifyTime = getDailyNotifyTime();
        if (notifyTime > 0) {
            Intent intent = new Intent(context, YbAlarmReceiver.class);
            intent.setAction("android.intent.action.SCHEDULE_DAILY_NOTIFY");
            scheduleRepeating(context, notifyTime, AlarmManager.INTERVAL_DAY, intent);
        }
    }

    /**
     * Returns 0 unless a time can be worked out. With no switch stored yet, the default applies.
     * With the switch on, the stored text is split on ':' and its first two parts are parsed as
     * hour and minute, so "21:05" gives hour 21 and minute 5. A null or malformed value throws
     * inside the try and leaves 0.
     */
    private long getDailyNotifyTime() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        long beginTime = 0;
        if (!preferenceStore.contains("scheduleNotifySwitch")) {
            //begin time 08:30 by default
            beginTime = DateUtils.timeTodayMillis(8, 30);
        } else {
            boolean switchOn = preferenceStore.getBoolean("scheduleNotifySwitch");
            if (switchOn) {
                String time = preferenceStore.getString("scheduleNotifyTime");
                try {
                    String[] times = time.split(":");
                    if (times.length >= 2) {
                        int hour = Integer.valueOf(times[0]);
                        int min = Integer.valueOf(times[1]);
                        beginTime = DateUtils.timeTodayMillis(hour, min);
                    }
                } catch (RuntimeException ignored) {
                }
            }
        }
        return beginTime;
    }


    /**
     * A start that is already past is moved forward by one period only; a start earlier today with
     * a day period moves to the same time tomorrow. The fixed request code 0 means a later call
     * with an equal intent replaces this alarm.
     */
    public void scheduleRepeating(Context context, long begin, long period, Intent intent) {
        if (begin < System.currentTimeMillis()) {
            begin += period;
        }
        if (alarmManager == null) {
            ensureAlarmManager(context);
        }
        intent.putExtra(EXTRA_INTERVAL, period);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From KitKat on, setExact fires once and the receiver schedules the next alarm from
        // EXTRA_INTERVAL; on earlier versions setRepeating does the repeating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            alarmManager.setExact( AlarmManager.RTC_WAKEUP, begin, pi);
        }else{
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, begin, period, pi);
        }

    }
}
