/*
 * Long-lived background service that turns events from the default EventBus into system
 * notifications and keeps schedule alarms, contact sync, mail sync and the pedometer running.
 * onCreate registers for events and the contacts observer and arms schedule alarms. onStartCommand
 * tries a quick login, uploads click data and starts a pedometer check that repeats itself on the
 * private handler. Notification IDs are either fixed values near Integer.MAX_VALUE, where a new
 * notification replaces the previous one of its kind, or values from a shared counter that stays
 * below them. onDestroy unregisters everything and sets a wake-up alarm that restarts the service
 * five seconds later, and onCreate cancels that alarm.
 */
package com.belrebex.qoffice.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.ApproveEvent;
import com.belrebex.framework.event.ConversationUpdateEvent;
import com.belrebex.framework.event.ContactSyncEvent;
import com.belrebex.framework.event.EnvelopeEvent;
import com.belrebex.framework.event.FileShareEvent;
import com.belrebex.framework.event.FriendRequestEvent;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.event.MailPullEvent;
import com.belrebex.framework.event.NoteClosedEvent;
import com.belrebex.framework.event.NoticeEvent;
import com.belrebex.framework.event.RolodexCardEvent;
import com.belrebex.framework.event.ScheduleRemovedEvent;
import com.belrebex.framework.event.ScheduleSyncEvent;
import com.belrebex.framework.event.TaskEvent;
import com.belrebex.framework.event.VoteEvent;
import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailPullScheduler;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.note.data.NoteUnreadType;
import com.belrebex.qoffice.biz.pedometer.PedometerService;
import com.belrebex.qoffice.biz.schedule.ScheduleAlarmManager;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YoubanService extends Service {
    public static final String TAG = YoubanService.class.getName();

    /**
     * Pedometer check period: 600000 ms is ten minutes.
     */
    private static final int PEDOMETER_INTERVAL_MS = 600000;
    /**
     * Delay before the restart alarm set in onDestroy fires.
     */
    private static final int ALARM_DELAY_SECONDS = 5;
    /**
     * Fixed IDs for notifications that occupy one slot each, so a new one of the same kind
     * replaces the old. nextNotificationId never returns more than Integer.MAX_VALUE - 100, so
     * counter IDs cannot collide with these.
     */
    private static final int NOTIFY_ID_NEW_MSG_DETAIL = Integer.MAX_VALUE - 1;
    private static final int NOTIFY_ID_DISK_SHARE = Integer.MAX_VALUE - 2;
    private static final int NOTIFY_ID_IDENTIFY_SUCCESS = Integer.MAX_VALUE - 3;
    private static final int NOTIFY_ID_IDENTIFY_FAILURE = Integer.MAX_VALUE - 4;
    private static final int NOTIFY_ID_ENVELOPE = Integer.MAX_VALUE - 5;
    private static final int NOTIFY_ID_MAIL_SEND = Integer.MAX_VALUE - 6;
    /**
     * Message codes for MessageHandler. ContactObserver posts MSG_CONTACT_SYNC with the 10000 ms
     * delay below to debounce contact changes.
     */
    static final int MSG_CONTACT_SYNC = 0;
    static final int MSG_PEDOMETER = 1;
    static final int CONTACT_SYNC_DELAY_MS = 10000;

    /**
     * Shared by every instance. nextNotificationId increments it before returning it, so the first
     * ID handed out is 1.
     */
    private static int notificationIdCounter = 0;
    /**
     * Maps a conversation cid to the notification ID used for it. Later messages reuse that ID and
     * replace the notification, and a read event can cancel it. Because the map is static, entries
     * outlive one service instance within the same process.
     */
    private final static Map<String, Integer> notificationIds = new HashMap<String, Integer>();

    private ScheduleAlarmManager scheduleHelper;
    public ContentObserver contactObserver;
    /**
     * Package-private so that ContactObserver can post and remove messages on it.
     */
    MessageHandler handler;

    public YoubanService() {
        // The Handler built here binds to the looper of the thread that constructs the service, so
        // the observer's onChange callbacks are delivered on that thread.
        contactObserver = new ContactObserver(this, new Handler());
        handler = new MessageHandler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering makes every onEvent and onEventMainThread method below a subscriber.
        // EventBus runs onEvent on the posting thread and onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        // Drops any pending restart alarm left by an earlier onDestroy, since the service is
        // running again.
        cancelAlarm(this);
        scheduleHelper = ScheduleAlarmManager.getInstance();
        // Passing true also reports changes to descendant URIs, so any change under the contacts
        // tree triggers the debounced sync.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
                contactObserver);
        ScheduleAlarmManager.getInstance().scheduleDailyNotify(this);
        // Arms alarms for every stored schedule that qualifies. The same pass runs again on each
        // ScheduleSyncEvent.
        rescheduleAlerts();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String accesstoken = AccountManager.getInstance().getToken();
        // Quick login is attempted only when the network is available and the stored token is
        // non-empty. Otherwise it is skipped for this start.
        if (NetworkUtil.isNetworkAvailable(this) && !TextUtils.isEmpty(accesstoken)) {
            relogin();
        }
        DataClick.uploadToServer();
        // Starts the pedometer loop. handleMessage removes any queued MSG_PEDOMETER before queuing
        // the next one, so repeated starts do not stack loops.
        handler.sendEmptyMessage(MSG_PEDOMETER);
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Asks AlarmManager to start the service again after ALARM_DELAY_SECONDS. onCreate cancels
        // this alarm when the restart happens.
        scheduleAlarm(this, ALARM_DELAY_SECONDS);
        getContentResolver().unregisterContentObserver(contactObserver);
        // Clears both the queued contact sync and the pedometer loop, which would otherwise keep
        // firing after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void onEvent(ScheduleSyncEvent rescheduleEvent) {
        rescheduleAlerts();
    }

    /**
     * A schedule gets an alarm only if it has an alert (alertTime is not 0) and both the event and
     * its alert moment are still ahead. Example: scheduleTime 1000 with an offset of 300 puts the
     * alert moment at 700. If 700 is already past, the schedule is skipped even though the event
     * itself is not.
     */
    private void rescheduleAlerts() {
        List<ScheduleVo> list = ServiceManager.getInstance().getScheduleManager().getList();
        // A null or empty list leaves nothing to schedule.
        if (list != null && list.size() > 0) {
            for (ScheduleVo scheduleInfo : list) {
                if (scheduleInfo.alertTime != 0
                        && !DateUtils.isPast(scheduleInfo.scheduleTime)
                        && !DateUtils.isPast(scheduleInfo.scheduleTime
                                - scheduleHelper.getAlertOffset(scheduleInfo.alertTime))) {
                    scheduleHelper.scheduleAlarm(YoubanService.this, scheduleInfo);
                }
            }
        }
    }

    public void onEvent(ScheduleRemovedEvent event) {
        ScheduleVo info = event.schedule;
        // Actions 1 and 3 arm the alarm when the event time and its alert moment are both still
        // ahead. Action 2 cancels the alarm by schedule id, and any other action is ignored.
        switch (event.action) {
        case 1:
        case 3:
            if (!DateUtils.isPast(info.scheduleTime)
                    && !DateUtils.isPast(info.scheduleTime
                            - scheduleHelper.getAlertOffset(info.alertTime))) {
                scheduleHelper.scheduleAlarm(YoubanService.this, info);
            }
            break;
        case 2:
            scheduleHelper.cancelAlarm(YoubanService.this, info.id);
            break;

        default:
            break;
        }
    }

    public void onEvent(ContactSyncEvent friendsUpdatedEvent) {
        // On a ContactSyncEvent, the debounced sync still waiting in the queue is dropped.
        handler.removeMessages(MSG_CONTACT_SYNC);
    }

    private void relogin() {
        AccountManager.getInstance().quickLogin();
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels the alarm set by scheduleAlarm because both methods build the same
        // PendingIntent: request code 0 and the same component.
        alarmMgr.cancel(buildServicePendingIntent(context));
    }

    public static void scheduleAlarm(Context context, int delaySeconds) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Wall-clock alarm that wakes the device. For example, delaySeconds 5 fires five seconds
        // after now.
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.SECOND, delaySeconds);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                buildServicePendingIntent(context));
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so a new restart
     * alarm replaces the previous one.
     */
    private static PendingIntent buildServicePendingIntent(Context context) {
        return PendingIntent.getService(context, 0,
                new Intent(context, YoubanService.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static void startSafely(Context context) {
        // Any Throwable from startService is swallowed, so callers never see a failure and the
        // service simply stays stopped.
        try {
            context.startService(new Intent(context, YoubanService.class));
        } catch (Throwable t) {
            /* no throw */
        }
    }

    /**
     * A conversationId means the conversation was read, so its notification is cleared. Otherwise a new
     * message may post one, unless its type is 9, new-message alerts are off (they default to on
     * when the key is missing), or the conversation is muted.
     */
    public void onEventMainThread(ConversationUpdateEvent updateEvent) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        if (!TextUtils.isEmpty(updateEvent.conversationId)) {
            // Only a notification this service posted for the conversation is cancelled. Removing
            // the map entry means the conversation's next message gets a fresh ID.
            if (notificationIds.containsKey(updateEvent.conversationId)) {
                ActivityHelper.getNotificationManager(YoubanService.this).cancel(
                        notificationIds.get(updateEvent.conversationId));
                notificationIds.remove(updateEvent.conversationId);
            }
        } else {
            MessageVo m = updateEvent.message;
            if (m != null && m.type != 9) {
                if (!preferenceStore.hasKey("NewMsgAlert")
                        || preferenceStore.isEnabled("NewMsgAlert")) {
                    // Mute check: when the conversation is loaded, isNotification() decides.
                    // Otherwise type 1 looks up the single chat and any other type looks up the
                    // group, using the cid parsed as a long. A muted match returns with no
                    // notification.
                    IConversation conversation = ServiceManager.getInstance().getConversationManager()
                            .getConversation(m.cid);
                    if (conversation != null) {
                        if (conversation.isNotification()) {
                            return;
                        }
                    } else {
                        if (updateEvent.type == 1) {
                            Single single = ServiceManager.getInstance().getConversationManager()
                                    .getSingleConversation(m.cid);
                            if (single != null && single.getIsNotification() != null
                                    && single.getIsNotification()) {
                                return;
                            }
                        } else {
                            GroupVo group = ServiceManager.getInstance().getGroupManager()
                                    .getGroup(Long.valueOf(m.cid));
                            if (group != null && group.isNotification) {
                                return;
                            }
                        }
                    }
                    Integer notificationId;
                    String notifyTitle = updateEvent.name;
                    String notifyMessage;
                    Intent intent = createMainIntent();
                    // When message details are explicitly switched off, one shared notification
                    // summarises unread totals instead of showing content. Example: unmuted
                    // conversations with 3, 0 and 4 unread give 2 conversations and 7 messages.
                    if (preferenceStore.hasKey("NewMsgDetail")
                            && !preferenceStore.isEnabled("NewMsgDetail")) {
                        notificationId = NOTIFY_ID_NEW_MSG_DETAIL;
                        List<IConversation> laifuConversations = ServiceManager.getInstance()
                                .getConversationManager().syncGetConversations();
                        int unreadConversationCount = 0;
                        int unreadMessageCount = 0;
                        if (laifuConversations != null && laifuConversations.size() > 0) {
                            for (IConversation laifuConversation : laifuConversations) {
                                if (laifuConversation.isNotification()) {
                                    continue;
                                }
                                int unreadCount = laifuConversation.getUnreadCount();
                                if (unreadCount <= 0) {
                                    continue;
                                }
                                ++unreadConversationCount;
                                unreadMessageCount += unreadCount;
                            }
                            updateEvent.name = getString(R.string.app_name);
                        }
                        // Nothing is unread outside muted conversations, or there are no
                        // conversations, so no summary is posted.
                        if (unreadMessageCount == 0 || unreadConversationCount == 0) {
                            return;
                        }
                        notifyMessage = getString(R.string.notification_text, unreadConversationCount,
                                unreadMessageCount);
                        intent.putExtra("launch_type", 3);
                    } else {
                        // Reuses the conversation's ID so that new messages replace its
                        // notification rather than stacking.
                        notificationId = notificationIds.get(m.cid);
                        if (notificationId == null) {
                            notificationId = nextNotificationId();
                            notificationIds.put(m.cid, notificationId);
                        }
                        // Security conversations show a prefixed title and a generic line instead
                        // of the message content.
                        if (updateEvent.isSecurity) {
                            notifyTitle = getString(R.string.security_pre) + notifyTitle;
                            notifyMessage = getString(R.string.notification_new_one);
                        } else {
                            notifyMessage = AppHelper.getPushSummary(m.type, m.content);
                            // For type 2, the sender's name goes before the summary, and a mention
                            // then adds its own prefix in front of that.
                            if (updateEvent.type == 2) {
                                notifyMessage = m.name + ": " + notifyMessage;
                            }
                            if (updateEvent.isAt) {
                                notifyMessage = getString(R.string.at_you) + notifyMessage;
                            }
                        }
                        // Example: an unreadCount of 3 appends the chat_new_count text for "3", in
                        // parentheses, to the title. A single unread message adds nothing.
                        if (updateEvent.unreadCount > 1) {
                            notifyTitle += "("
                                    + getString(R.string.chat_new_count,
                                            String.valueOf(updateEvent.unreadCount))
                                    + ")";
                        }
                        // The extras carry the conversation cid, type and name to MainActivity,
                        // with launch_type 1.
                        intent.putExtra("cid", m.cid);
                        intent.putExtra("type", updateEvent.type);
                        intent.putExtra("chatname", updateEvent.name);
                        intent.putExtra("launch_type", 1);
                    }
                    showNotification(intent, notificationId, notifyTitle, notifyMessage);
                }
            }
        }
    }

    public void onEventMainThread(FileShareEvent fileShareEvent) {
        // Only type 10005 is handled. Besides the fixed-ID notification, it shows app dot "1" and
        // sets the share-tab preference flag and a flag keyed by this shareId.
        if (fileShareEvent.type == 10005) {
            String shareEventContent = getString(R.string.disk_file_share_push2);
            Intent shareIntent;
            shareIntent = createMainIntent();
            shareIntent.putExtra("file_share", true);
            shareIntent.putExtra("launch_type", 8);
            showNotification(shareIntent, NOTIFY_ID_DISK_SHARE, shareEventContent);
            ServiceManager.getInstance().getAppCenterManager()
                    .setAppDotVisibility("1", true);
            PreferenceStore.getInstance().putBoolean("have_new_disk_share_tab", true);
            PreferenceStore.getInstance().putBoolean(
                    "have_new_disk_share_file" + fileShareEvent.shareId, true);
        }
    }

    public void onEventMainThread(MailEvent mailEvent) {
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 12);
        String mailTip = "";
        boolean vibrate = false;
        // Types 4, 7, 8 and 9 post on the shared NOTIFY_ID_MAIL_SEND, each replacing the last, and
        // only type 4 vibrates. Types 8 and 10 also trigger a mail sync, type 10 without a
        // notification. Any other type does nothing.
        switch (mailEvent.type) {
        case 4:
            vibrate = true;
            mailTip = getString(R.string.send_failure_subject);
            break;
        case 7:
            mailTip = getString(R.string.mail_send_success);
            break;
        case 8:
            mailTip = getString(R.string.mail_send_success);
            syncMailState();
            break;
        case 9:
            mailTip = getString(R.string.notification_bg_send_title);
            break;
        case 10:
            syncMailState();
            return;
        default:
            return;
        }
        showNotification(intent, NOTIFY_ID_MAIL_SEND, "", mailTip, vibrate);
    }

    /**
     * Syncs all mail only when conversation "3" exists in the conversation manager.
     */
    private void syncMailState() {
        IConversation conversation = ServiceManager.getInstance().getConversationManager()
                .getConversation("3");
        if (conversation != null) {
            MailManager.getInstance().syncAll();
        }
    }

    public void onEventMainThread(VoteEvent voteEvent) {
        // Only type 10008 is handled. The vote list refresh comes back through VoteListCallback as
        // a VoteEvent of type 1, which fails this test, so there is no loop.
        if (voteEvent.type == 10008) {
            String title = getString(R.string.vote_invite2, voteEvent.inviterName);
            Intent vote = createMainIntent();
            vote.putExtra("launch_type", 7);
            vote.putExtra("voteId", voteEvent.voteId);

            showNotification(vote, title);

            ServiceManager.getInstance().getAppCenterManager()
                    .setAppDotVisibility("6", true);

            ServiceManager.getInstance().getVoteManager()
                    .getVoteList("0", new VoteListCallback(this));

        }
    }

    public void onEventMainThread(RolodexCardEvent rolodexCardEvent) {

        // Nothing is shown unless app "8" is present. Status "200" gives the success notification
        // with the card id, and any other status gives the failure one. Each has its own fixed ID,
        // so a repeat replaces the earlier one.
        if (ServiceManager.getInstance().getAppCenterManager().haveApp("8")) {
            String status = rolodexCardEvent.status;
            String cardId = rolodexCardEvent.cardId;
            Intent intent = createMainIntent();
            if (status.equals("200")) {
                intent.putExtra("launch_type", 9);
                intent.putExtra("CardId", cardId);
                showNotification(intent, NOTIFY_ID_IDENTIFY_SUCCESS,
                        getString(R.string.identification_succeed));
            } else {
                intent.putExtra("launch_type", 10);
                showNotification(intent, NOTIFY_ID_IDENTIFY_FAILURE,
                        getString(R.string.identification_failure));
            }
        }
    }

    public void onEventMainThread(MailPullEvent mailEvent) {
        Logger.debug("EventMailPush", "event.bean:" + mailEvent.bean);
        // Stores the pushed mail with the scheduler first, then starts an inbox pull.
        MailPullScheduler.getInstance().setLatestMail(mailEvent.bean);
        MailPullScheduler.getInstance().pullInbox();
    }

    public void onEventMainThread(TaskEvent taskEvent) {
        String content = taskEvent.content;
        String title = "";
        Intent i = createMainIntent();
        // Event types 10002, 10003, 10004 and 20002 choose the title and note_type, and 10002 and
        // 10003 also update the note unread state. Any other type still posts a notification, with
        // an empty message and the app name as its title.
        if (taskEvent.eventType == 10002) {
            title = content + getString(R.string.one_new_youban_note);
            i.putExtra("note_type", 1);
            EventBus.getDefault().post(new NoteClosedEvent());
            ServiceManager.getInstance().getNoteManager()
                    .updateUnreadCountsByType(NoteUnreadType.UNREAD_NOTE, false, 1, true);
        } else if (taskEvent.eventType == 10003) {
            title = content + getString(R.string.one_new_youban_replay);
            i.putExtra("note_type", 2);
            ServiceManager.getInstance().getNoteManager()
                    .updateListNewReplayState(taskEvent.taskId, true);
            ServiceManager.getInstance().getNoteManager().async_getUnreadEventAndReplyCounts(null);
            EventBus.getDefault().post(new NoteClosedEvent());
        } else if (taskEvent.eventType == 10004) {
            title = content + getString(R.string.one_new_youban_note);
            i.putExtra("note_type", 1);
            EventBus.getDefault().post(new NoteClosedEvent());
        } else if (taskEvent.eventType == 20002) {
            title = getString(R.string.ont_new_announcement);
            i.putExtra("note_type", 20002);
            i.putExtra("orgId", taskEvent.orgId);
        }
        i.putExtra("taskId", taskEvent.taskId);
        i.putExtra("launch_type", 2);
        // Every task notification gets a new counter ID, so they stack.
        showNotification(i, title);
    }

    public void onEventMainThread(ApproveEvent event) {
        // Each approval gets a new ID, so several approvals stack. Missing content becomes an
        // empty message.
        int notificationId = nextNotificationId();
        String notifyTitle = getString(R.string.approvement);
        String notifyMessage = !TextUtils.isEmpty(event.content) ? event.content : "";
        Intent intent = createMainIntent();
        intent.putExtra("approveId", event.approveId);
        intent.putExtra("launch_type", 11);
        showNotification(intent, notificationId, notifyTitle, notifyMessage);
    }

    public void onEventMainThread(EnvelopeEvent envelopeEvent) {
        String message = getString(R.string.push_envelope);
        Intent envelope = createMainIntent();
        envelope.putExtra("launch_type", 6);
        // Fixed ID, so a new envelope push replaces the previous one. It also shows app dot "15".
        showNotification(envelope, NOTIFY_ID_ENVELOPE, message);

        ServiceManager.getInstance().getAppCenterManager()
                .setAppDotVisibility("15", true);
    }

    public void onEventMainThread(FriendRequestEvent friendRequestEvent) {
        String msg = friendRequestEvent.message;
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 13);
        // A new ID each time, so friend-request and notice notifications stack.
        showNotification(intent, nextNotificationId(), getString(R.string.my_new_friend), msg);
    }

    public void onEventMainThread(NoticeEvent event) {
        String content = event.content;
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 5);
        showNotification(intent, nextNotificationId(), content);
    }

    private void showNotification(Intent intent, String message) {
        // Convenience overloads: no ID means a fresh counter ID, and no title means an empty one,
        // which is shown as the app name. Vibration defaults to on.
        showNotification(intent, nextNotificationId(), "", message);
    }

    private void showNotification(Intent intent, int notId, String message) {
        showNotification(intent, notId, "", message);
    }

    private void showNotification(Intent intent, int notId, String title, String message,
            boolean vibrate) {
        String notifyTitle;
        // An empty title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            notifyTitle = getString(R.string.app_name);
        } else {
            notifyTitle = title;
        }
        // Request code 1 is shared, but createMainIntent gives each intent a unique action. Each
        // PendingIntent is therefore distinct, and FLAG_UPDATE_CURRENT cannot overwrite another
        // notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityHelper.showNotification(this, notId,
                ActivityHelper.buildNotification(getApplicationContext(), contentIntent,
                        R.drawable.logo, null, notifyTitle, notifyTitle, message, vibrate));
    }

    private void showNotification(Intent intent, int notId, String title, String message) {
        showNotification(intent, notId, title, message, true);
    }

    /**
     * Wraps before entering the top 100 int values, keeping clear of the fixed NOTIFY_ID
     * constants. Example: with the counter at Integer.MAX_VALUE - 100 it resets to 0 and returns
     * 1. The largest ID it can return is Integer.MAX_VALUE - 100.
     */
    public static int nextNotificationId() {
        final int maxId = 100;
        final int minId = 0;
        if (notificationIdCounter >= Integer.MAX_VALUE - maxId) {
            notificationIdCounter = minId;
        }
        ++notificationIdCounter;
        return notificationIdCounter;
    }

    private Intent createMainIntent() {
        Intent i = new Intent(this, MainActivity.class);
        // A random UUID action makes every intent unique for PendingIntent matching.
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a service.
        i.setAction(UUID.randomUUID().toString());
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_CONTACT_SYNC:
                syncContacts();
                break;
            // MSG_PEDOMETER reschedules itself every PEDOMETER_INTERVAL_MS, and removing it first
            // keeps only one copy queued. removeCallbacksAndMessages in onDestroy ends the cycle.
            case MSG_PEDOMETER:
                startPedometerIfNeeded();
                handler.removeMessages(MSG_PEDOMETER);
                handler.sendEmptyMessageDelayed(MSG_PEDOMETER, PEDOMETER_INTERVAL_MS);
                break;
            }
        }

        private void syncContacts() {
            ServiceManager.getInstance().getFriendManager().updateContactMatched();
        }
    }

    /**
     * Starts PedometerService only when the "pedometerpause" preference is explicitly false and
     * that service is not already running. A missing key counts as paused.
     */
    private void startPedometerIfNeeded() {
        if (!PreferenceStore
                .getInstance()
                .getBoolean("pedometerpause", true)
                && !AppHelper.isServiceRunning(this, PedometerService.class.getName())) {
            startService(new Intent(this, PedometerService.class));
        }
    }

}
