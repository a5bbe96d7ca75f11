/*
 * Sends schedule create, edit, range-load and delete through the TaskRequest singleton and handles
 * each reply in an anonymous handler. Apart from the range load clearing the list first, each
 * handler acts only when ApiErrorHandler.checkAccountError returns true, then updates
 * mScheduleList, writes the DatabaseManager schedule store, and posts a Runnable that calls the
 * callback and publishes an EventBus event. Create, edit and delete publish ScheduleRemovedEvent
 * with kinds 3, 1 and 2; a range load publishes ScheduleRefreshEvent.
 */
package com.belrebex.framework.service.schedule.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.protocol.LoginInfo;
import com.belrebex.protocol.TaskRequest;
import com.belrebex.protocol.AnnouncementLinkInfo;
import com.belrebex.protocol.ReplyLongResultHandler;
import com.belrebex.protocol.ReplyStatusHandler;
import com.belrebex.protocol.ReplyPortHandler;
import com.belrebex.protocol.ExtraListProcessor;
import com.belrebex.protocol.ScheduleItem;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ScheduleRemovedEvent;
import com.belrebex.framework.event.ScheduleRefreshEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.schedule.IScheduleManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * Keeps an in-memory schedule list and the local database in step with server replies; the list is
 * changed on the reply thread, while callbacks and events are posted to the app handler. It is a
 * copy-on-write list, so screens can iterate it while a reply changes it.
 */
public class ScheduleManager implements IScheduleManager {

    /**
     * Shared by all four reply handlers and handed out by getList; it holds what the last range
     * load returned plus later creates, and edits and deletes are applied to it.
     */
    List<ScheduleVo> mScheduleList = new CopyOnWriteArrayList<>() ;



    @Override
    public void createSchedule(final ScheduleVo scheduleVo, ArrayList<AnnouncementLinkInfo> linkInfoList, final ApiCallback<Void> callback) {
        // The schedule time is sent as a minute-precision string from DateUtils.formatMinute.
        String time = DateUtils.formatMinute(scheduleVo.scheduleTime);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setMobile(AccountManager.getInstance().getPhone());
        loginInfo.setUserName(AccountManager.getInstance().getName());
        TaskRequest.getInstance().createSchedule(loginInfo,scheduleVo.content,"",time,scheduleVo.priority,scheduleVo.alertTime,scheduleVo.alertType, UrlConfig.APP_SOURCE,linkInfoList,new ReplyLongResultHandler() {

            @Override
            protected void process(int status, long sid) {
                if(ApiErrorHandler.checkAccountError(status,callback)){
                    // The server-assigned sid becomes the local id before the database write, so
                    // deleteSchedule and editSchedule can later find this schedule by that id.
                    scheduleVo.id = sid;
                    DatabaseManager.getInstance().getScheduleManager().refresh(scheduleVo);
                    // Appended at the end, without sorting, whatever range was loaded last.
                    mScheduleList.add(scheduleVo);
                    // Posted after the list and database calls so that the callback and event
                    // listeners run on the app handler's thread and see the new schedule.
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) callback.onDataReceived(null);
                            EventBus.getDefault().post(new ScheduleRemovedEvent(scheduleVo, 3));
                        }
                    });
                }

            }
        });

    }


    @Override
    public void editSchedule(final ScheduleVo scheduleVo, ArrayList<AnnouncementLinkInfo> linkInfoList, final ApiCallback<Void> callback) {
        String time = DateUtils.formatMinute(scheduleVo.scheduleTime);
        // Edit identifies the schedule only by scheduleVo.id, so the object must carry the id from
        // create or a range load.
        TaskRequest.getInstance().editSchedule(scheduleVo.id,scheduleVo.content,"",time,scheduleVo.priority,scheduleVo.alertTime,scheduleVo.alertType,linkInfoList,
                new ReplyStatusHandler() {

            @Override
            protected void process(int status) {
                if(ApiErrorHandler.checkAccountError(status,callback)){
                    // indexOf depends on ScheduleVo equality; a schedule not in the list (e.g. one
                    // of a range not loaded now) is only written to the database.
                    int index = mScheduleList.indexOf(scheduleVo);
                    // The stored entry is replaced by the passed object, not merged field by
                    // field.
                    if (index >= 0) mScheduleList.set(index, scheduleVo);
                    DatabaseManager.getInstance().getScheduleManager().refresh(scheduleVo);
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) callback.onDataReceived(null);
                            EventBus.getDefault().post(new ScheduleRemovedEvent(scheduleVo,1));
                        }
                    });

                }

            }

        });
    }

    @Override
    public void getSchedule(final String beginTime, final String endTime, final ApiCallback<Void> callback) {
        TaskRequest.getInstance().getScheduleByRange(beginTime, endTime,new ExtraListProcessor() {

            @Override
            protected void process(int status, ArrayList<ScheduleItem> t) {
                // Cleared before the status check, so a failed reply also leaves the list empty.
                mScheduleList.clear();
                if (ApiErrorHandler.checkAccountError(status, callback)) {
                    List<ScheduleVo> list = new ArrayList<>();
                    for (ScheduleItem item : t) {
                        ScheduleVo vo = new ScheduleVo(item);
                        list.add(vo);
                    }
                    mScheduleList.addAll(list);
                    // Rows in the requested range are deleted before the new ones are written, so
                    // a schedule dropped on the server also disappears locally; for an empty reply
                    // the range simply ends up empty.
                    DatabaseManager.getInstance().getScheduleManager().deleteByTime(beginTime, endTime);
                    DatabaseManager.getInstance().getScheduleManager().refresh(list);
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onDataReceived(null);
                            // The event carries only the year and month taken from beginTime, not
                            // the full range.
                            EventBus.getDefault().post(new ScheduleRefreshEvent(DateUtils.extractYearMonth(beginTime)));
                        }
                    });
                }
            }
        });
    }



    @Override
    public void deleteSchedule(final long sid,final ApiCallback<Void> callback) {
        TaskRequest.getInstance().delSchedule(sid, new ReplyPortHandler() {
            @Override
            protected void process(int retCode) {
                if(ApiErrorHandler.checkAccountError(retCode,callback)){
                    ScheduleVo delVo = null;
                    // Iterating a copy-on-write list walks a snapshot, so removing inside the loop
                    // is allowed; the break stops after the first schedule with this sid.
                    for (ScheduleVo scheduleVo : mScheduleList) {
                        if(scheduleVo.id == sid){
                            mScheduleList.remove(scheduleVo);
                            delVo = scheduleVo;
                            break;
                        }
                    }
                    // The database row is deleted whether or not the schedule was cached.
                    DatabaseManager.getInstance().getScheduleManager().deleteBySid(sid);
                    // May be null if the sid was not cached, so ScheduleRemovedEvent listeners can
                    // receive a null schedule.
                    final ScheduleVo finalDelVo = delVo;
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) callback.onDataReceived(null);
                            EventBus.getDefault().post(new ScheduleRemovedEvent(finalDelVo,2));
                        }
                    });

                }

            }
        });
    }


    @Override
    public List<ScheduleVo> getList() {
        // Returns the live list itself, so callers see later reply changes and any change they
        // make alters the manager's state.
        return mScheduleList;
    }
}
