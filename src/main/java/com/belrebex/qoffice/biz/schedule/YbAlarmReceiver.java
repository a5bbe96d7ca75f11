/*
 * Reacts to the alarms that ScheduleAlarmManager sets. A per-schedule alarm looks up the schedule,
 * refreshes it through the conversation manager and posts a reminder notification. The daily alarm
 * counts the local schedules from the configured time up to the time DateUtils gives for 23:59,
 * and posts a summary notification when there is at least one. Before either, on KitKat and later,
 * an alarm that carries a repeat interval is re-armed. Tapping either notification opens
 * MainActivity with launch_type 4 and clears the activities above it.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YbAlarmReceiver extends BroadcastReceiver {
    /**
     * Must match the action string that ScheduleAlarmManager writes as a literal for per-schedule
     * alarms.
     */
    public static final String NOTIFY_ACTION = "android.intent.action.SCHEDULE_NOTIFY";
    public static final String DAILY_NOTIFY_ACTION = "android.intent.action.SCHEDULE_DAILY_NOTIFY";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Intents built by scheduleRepeating carry EXTRA_INTERVAL. Those from scheduleAlarm do
            // not, so they yield -1 and are not re-armed.
            long repeatInterval = intent.getLongExtra(ScheduleAlarmManager.EXTRA_INTERVAL, -1);
            if (repeatInterval != -1) {
                // Re-arms with the same intent and the current time as the start;
                // scheduleRepeating moves a start it finds already past forward by one interval.
                ScheduleAlarmManager.getInstance().scheduleRepeating(context,
                        System.currentTimeMillis(), repeatInterval, intent);
            }
        }
        // One id per broadcast serves as both the notification id and the request code of the tap
        // pending intent, so distinct ids keep the notifications' pending intents apart.
        int notificationId = YoubanService.nextNotificationId();
        String action = intent.getAction();
        if (NOTIFY_ACTION.equals(action)) {
            long sid = intent.getLongExtra("schedule", -1);
            // A missing extra gives -1. Ids of 0 or below are ignored, and so is an id with no
            // local record.
            if (sid > 0) {
                ScheduleVo s = DatabaseManager.getInstance().getScheduleManager().queryBySid(sid);
                if (s != null) {
                    ServiceManager.getInstance().getConversationManager().refreshSchedule(s);
                    Intent msgIntent = new Intent(context, MainActivity.class);
                    msgIntent.putExtra("launch_type", 4);
                    msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    msgIntent.putExtra("sid", s.id);
                    // FLAG_ONE_SHOT lets this tap pending intent be sent only once.
                    PendingIntent pi = PendingIntent.getActivity(context, notificationId, msgIntent, PendingIntent.FLAG_ONE_SHOT);
                    String title = getTickerText(context, s);
                    Notification notification =
                            ActivityHelper.buildNotification(context.getApplicationContext(), pi, R.drawable.logo, null, title,
                                    context.getString(R.string.schedule_notify_title), title, true);
                    ActivityHelper.showNotification(context, notificationId, notification);
                }
            }
        } else if (DAILY_NOTIFY_ACTION.equals(action)) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // The switch and time are read again when the alarm fires, so the counted range starts
            // from the time stored now, not the time the alarm was set with.
            boolean switchOn = preferenceStore.getBoolean("scheduleNotifySwitch");
            String time = preferenceStore.getString("scheduleNotifyTime");
            if (switchOn && !time.isEmpty()) {
                String[] times = time.split(":");
                long beginTime;
                long endTime;
                try {
                    // Fewer than two parts, or a part that is not a number, ends the broadcast
                    // with no notification; "9:30" gives hour 9 and minute 30.
                    if (times.length < 2) return;
                    int hour = Integer.valueOf(times[0]);
                    int minute = Integer.valueOf(times[1]);
                    beginTime = DateUtils.timeTodayMillis(hour, minute);
                    endTime = DateUtils.timeTodayMillis(23, 59);
                } catch (Exception e) {
                    return;
                }
                List<ScheduleVo> vos =
                        DatabaseManager.getInstance().getScheduleManager().queryByTime(beginTime, endTime);
                // An empty range posts nothing.
                if (vos.size() > 0) {
                    Intent msgIntent = new Intent(context, MainActivity.class);
                    msgIntent.putExtra("launch_type", 4);
                    msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    msgIntent.putExtra("scheduleDailyNotify", true);
                    PendingIntent pi = PendingIntent.getActivity(context, notificationId, msgIntent, PendingIntent.FLAG_ONE_SHOT);
                    // The count fills the format string, so three schedules in range give a title
                    // built with 3.
                    String title = String.format(context.getString(R.string.schedule_daily_notify), vos.size());
                    Notification notification =
                            ActivityHelper.buildNotification(context, pi, R.drawable.logo, null, title,
                                    context.getString(R.string.schedule_notify_title), title, true);
                    ActivityHelper.showNotification(context, notificationId, notification);
                }
            }
        }
    }

    /**
     * Builds the reminder text from the schedule's time, formatted as HH:mm in the default time
     * zone, and its content cut to the first 30 characters, so 45 characters keep the first 30.
     * Empty content is replaced by the voice label. alertTime 4, the one-day offset in
     * getAlertOffset, picks the first ticker template, and any other value picks the second.
     */
    private String getTickerText(Context context, ScheduleVo scheduleVo) {
        String timeStr = new SimpleDateFormat("HH:mm").format(new Date(scheduleVo.scheduleTime));
        String contentStr = scheduleVo.content;
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = context.getString(R.string.conversation_voice);
        } else if (contentStr.length() > 30) {
            contentStr = contentStr.substring(0, 30);
        }
        String alertFlag;
        if (scheduleVo.alertTime == 4) {
            // 明天
            alertFlag = context.getString(R.string.schedule_notify_ticker_1, timeStr, contentStr);
        } else {
            alertFlag = context.getString(R.string.schedule_notify_ticker_2, timeStr, contentStr);
        }
        return alertFlag;
    }
}
