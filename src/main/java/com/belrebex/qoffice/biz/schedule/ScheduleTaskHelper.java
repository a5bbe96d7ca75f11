/*
 * Runs schedule and event operations against the service managers and reports progress to an
 * optional listener. Most operations call startTask, which requires a non-null context and fires
 * onStart, and then send a request whose callback later calls finishTask to fire onFinish.
 * Deleting an event as host runs as a chain: a status check, an optional confirm dialog, a close,
 * then the delete, with each step started by the previous step's callback. The context and dialog
 * fields are package-visible so those callbacks can use them.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ScheduleLoadedEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.protocol.AnnouncementLinkInfo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleTaskHelper implements ScheduleOperations {

    /**
     * Set only by the constructor. Callbacks read it for strings and dialogs, and a null value
     * makes startTask throw.
     */
    Context context;
    CommonDialog dialog;
    /**
     * May be null; startTask and finishTask then skip the notification.
     */
    private ScheduleTaskListener listener;

    public ScheduleTaskHelper(Context context) {
        this.context = context;
    }

    public ScheduleTaskListener getListener() {
        return listener;
    }

    public void setListener(ScheduleTaskListener listener) {
        this.listener = listener;
    }

    /**
     * The context is checked before notifying, so a helper without a context throws before onStart
     * fires.
     */
    private void startTask() {
        ensureBound();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Called by the request callbacks in this package when a reply or error arrives; it does not
     * check the context.
     */
    final void finishTask() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * IllegalAccessError is an Error, not an Exception, so ordinary catch (Exception) blocks do
     * not stop it.
     */
    private void ensureBound() {
        if (context == null) {
            throw new IllegalAccessError("You should call #bind() before you use the TaskHelp to deal task!");
        }
    }

    // 从服务器端拉取日程
    @Override
    public void loadSchedules(long beginTime, long endTime) {
        // No startTask here, so the listener gets no start or finish around a refresh. When the
        // request fails, the refresh callback falls back to loadLocalSchedules.
        ServiceManager.getInstance().getScheduleManager()
                .getSchedule(DateUtils.formatMinute(beginTime), DateUtils.formatMinute(endTime), new ScheduleRefreshCallback(this, context, beginTime, endTime));
    }

    /**
     * Reloads the shared list from the local database and announces the month. It is used when
     * the server refresh fails.
     */
    @Override
    public void loadLocalSchedules(long beginTime, long endTime) {
        startTask();
        // A null result leaves the shared list unchanged and posts no event, though the task still
        // finishes.
        List<ScheduleVo> vos = DatabaseManager.getInstance().getScheduleManager().queryByTime(beginTime, endTime);
        if (vos != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(beginTime);
            // The month key comes from beginTime only. Calendar numbers months from 0, so January
            // is 0 and is written as "01", which gives a key of the form year-01.
            String month = cal.get(Calendar.YEAR) + "-" + String.format("%02d", cal.get(Calendar.MONTH) + 1);
            // The shared list is emptied before the query results are added, so afterwards it
            // holds exactly the rows just loaded.
            ServiceManager.getInstance().getScheduleManager().getList().clear();
            ServiceManager.getInstance().getScheduleManager().getList().addAll(vos);
            // Posted only after the list has been refilled, so the event never comes before the
            // new contents.
            EventBus.getDefault().post(new ScheduleLoadedEvent(month));
        }
        finishTask();
    }

    @Override
    public void addSchedule(ScheduleVo scheduleVo, ScheduleCallback<Void> callback) {
        startTask();
        // linkInfos is null when there is no audio, and it is passed to the request either way.
        ArrayList<AnnouncementLinkInfo> linkInfos = buildAudioList(scheduleVo);
        ServiceManager.getInstance().getScheduleManager().createSchedule(scheduleVo, linkInfos, new ScheduleCreateCallback(this, context, callback));
    }

    @Override
    public void updateSchedule(ScheduleVo scheduleVo, ScheduleCallback<Void> callback) {
        startTask();
        ArrayList<AnnouncementLinkInfo> linkInfos = buildAudioList(scheduleVo);
        ServiceManager.getInstance().getScheduleManager().editSchedule(scheduleVo, linkInfos, new ScheduleEditCallback(this, context, callback));
    }

    private static final int TYPE_NEW = 1;
    private static final int TYPE_EDIT = 2;

    @Override
    public void addScheduleOfType(int type, ScheduleVo scheduleVo, ScheduleCallback<Void> callback) {
        // Only TYPE_NEW is compared; every other type value, not just TYPE_EDIT, is treated as an
        // edit.
        if (type == TYPE_NEW) {
            addSchedule(scheduleVo, callback);
        } else {
            updateSchedule(scheduleVo, callback);
        }
    }

    /**
     * Builds at most one link: a "sound" entry with the audio URL and an extra JSON that holds
     * audioLength. It returns null, not an empty list, when the URL is empty or the length is 0 or
     * less, so a URL with length 0 gives null.
     */
    private ArrayList<AnnouncementLinkInfo> buildAudioList(ScheduleVo scheduleVo) {
        ArrayList<AnnouncementLinkInfo> linkInfos = null;
        if (!TextUtils.isEmpty(scheduleVo.mediaNetUrl) && scheduleVo.mediaLength > 0) {
            linkInfos = new ArrayList<>();
            AnnouncementLinkInfo linkInfo = new AnnouncementLinkInfo();
            linkInfo.setType("sound");
            linkInfo.setUrl(scheduleVo.mediaNetUrl);
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("audioLength", scheduleVo.mediaLength);
            linkInfo.setExtra(AppHelper.toJson2(extraMap));
            linkInfos.add(linkInfo);
        }
        return linkInfos;
    }

    @Override
    public void deleteSchedule(long sid) {
        startTask();
        ServiceManager.getInstance().getScheduleManager().deleteSchedule(sid, new ScheduleDeleteCallback(this, context));
    }

    @Override
    public void deleteByAttender(long sid) {
        // Goes through the note manager rather than the schedule manager, and
        // AttenderDeleteCallback finishes the task.
        startTask();
        ServiceManager.getInstance().getNoteManager().async_delByAttender(sid, new AttenderDeleteCallback(this, context));
    }

    @Override
    public void getEventStatus(long eventId, long endTime, final ApiCallback<Integer> callback) {
        // An endTime of -1 skips the past check. An event whose end has passed is answered with 1
        // at once and synchronously, with no task started and no request sent.
        if (endTime != -1 && DateUtils.isPast(endTime)) {
            callback.onDataReceived(1);
            return;
        }
        // Otherwise the note manager's reply reaches EventStatusCallback, which maps it to 1 for
        // closed and 2 for anything else.
        startTask();
        ServiceManager.getInstance().getNoteManager().getOneEventStatus(eventId, new EventStatusCallback(this, context, callback));
    }

    @Override
    public void closeImportantEvent(long eventId, ScheduleCallback<Void> callback) {
        // The callback may be null, because CloseImportantEventCallback checks it before calling
        // it.
        startTask();
        ServiceManager.getInstance().getNoteManager().async_closeImportantEvent(eventId, new CloseImportantEventCallback(this, context, callback));
    }

    @Override
    public void closeAndDeleteEvent(final long eventId) {
        // HostDeleteCallback runs deleteByHost once the close succeeds; if the close fails,
        // nothing is deleted.
        closeImportantEvent(eventId, new HostDeleteCallback(this, eventId));
    }

    @Override
    public void confirmDeleteEvent(final long eventId, final long endTime) {
        // The DeleteConfirmCallback is handed in as the status callback. It deletes directly for
        // status 1 and otherwise asks for confirmation first.
        getEventStatus(eventId, endTime, new DeleteConfirmCallback(this, context, eventId));
    }

    /**
     * Called by DeleteConfirmCallback and HostDeleteCallback. Its ScheduleDeleteBySidCallback also
     * removes the local record when the failure message equals NO_RESOURCE.
     */
    final void deleteByHost(long eventId) {
        startTask();
        ServiceManager.getInstance().getNoteManager().async_delByHost(eventId, new ScheduleDeleteBySidCallback(this, context, eventId));
    }
}
