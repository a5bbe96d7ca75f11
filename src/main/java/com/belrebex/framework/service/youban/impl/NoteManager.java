package com.belrebex.framework.service.youban.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.youban.AttenderListVo;
import com.belrebex.protocol.AttenderInfo;
import com.belrebex.protocol.EventBrief;
import com.belrebex.protocol.LoginInfo;
import com.belrebex.protocol.ScheduleInfo;
import com.belrebex.protocol.TaskRequest;
import com.belrebex.protocol.MobileUserInfo;
import com.belrebex.framework.event.NoteListChangedEvent;
import com.belrebex.framework.event.UnreadCountChangedEvent;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.NoteVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the note calls of the Task service off the main thread (results and errors reach the
 * callbacks on the main thread) and holds the notes by task id over the note table, with the unread counts of new notes (type 1)
 * and of new replies (type 2).
 */
public class NoteManager implements INoteManager {

    private final Map<Long, NoteVo> mNoteMap = new ConcurrentHashMap<>();
    private final List<NoteVo> mUIList = new ArrayList<>();
    private final int[] mUnreadCounts = new int[3];

    @Override
    public void updateNoteListStateById(long taskId, String state) {
        NoteVo note = getNoteFromMDById(taskId);
        if (note != null) {
            note.noteState = state;
            DatabaseManager.getInstance().getNoteManager().refresh(note);
        }
    }

    @Override
    public synchronized int getUnreadCountsByType(int type) {
        return mUnreadCounts[type];
    }

    @Override
    public void updateUnreadCountsByType(int type, boolean replace, int counts, boolean notify) {
        synchronized (this) {
            int value = replace ? counts : mUnreadCounts[type] + counts;
            mUnreadCounts[type] = Math.max(0, value);
        }
        if (notify) {
            EventBus.getDefault().post(new UnreadCountChangedEvent());
        }
    }

    @Override
    public NoteVo getNoteFromMDById(long taskId) {
        NoteVo note = mNoteMap.get(taskId);
        if (note == null) {
            note = DatabaseManager.getInstance().getNoteManager().query(taskId);
            if (note != null) {
                mNoteMap.put(taskId, note);
            }
        }
        return note;
    }

    @Override
    public NoteVo getNoteListVoFromMapByKey(long taskId) {
        return mNoteMap.get(taskId);
    }

    @Override
    public Map<Long, NoteVo> getNoteMap() {
        return mNoteMap;
    }

    /** one Task service call, run off the main thread; returns its code */
    private interface Call {
        int run();
    }

    private void execute(final ApiCallback callback, final Call call, final Object[] result) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                int rc = call.run();
                if (ApiErrorHandler.checkAccountError(rc, callback) && callback != null) {
                    final Object value = result == null ? null : result[0];
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(value);
                        }
                    });
                }
            }
        });
    }

    private void execute(final ApiCallback<Void> callback, final Call call) {
        execute(callback, call, null);
    }

    /** holds the note; its type is the one the note screens read: 1 sent by this user, 2 from others */
    private NoteVo hold(EventBrief brief) {
        NoteVo note = new NoteVo();
        note.setFromNet(brief, String.valueOf(brief.getUid()).equals(AccountManager.getInstance().getUserId()) ? 1 : 2);
        NoteVo held = mNoteMap.get(note.taskId);
        if (held != null) {
            note.hasNewReplay = held.hasNewReplay;
        }
        mNoteMap.put(note.taskId, note);
        return note;
    }

    private List<NoteVo> holdAll(List<EventBrief> briefs) {
        List<NoteVo> notes = new ArrayList<>();
        for (EventBrief brief : briefs) {
            notes.add(hold(brief));
        }
        DatabaseManager.getInstance().getNoteManager().refresh(notes);
        return notes;
    }

    @Override
    public void updateListNewReplayState(long taskId, boolean hasNew) {
        NoteVo note = mNoteMap.get(taskId);
        if (note != null) {
            note.hasNewReplay = hasNew;
        }
    }

    @Override
    public List<NoteVo> getUIList() {
        return mUIList;
    }

    @Override
    public void getNoteFromDb(final ApiCallback<Long> callback) {
        DatabaseManager.getInstance().getNoteManager().query(new ApiCallback<List<NoteVo>>() {
            @Override
            public void onDataReceived(List<NoteVo> result) {
                if (result != null) {
                    for (NoteVo note : result) {
                        if (!mNoteMap.containsKey(note.taskId)) {
                            mNoteMap.put(note.taskId, note);
                        }
                    }
                }
                // until a page is loaded, the screen's list shows the held notes, newest first
                mUIList.clear();
                mUIList.addAll(mNoteMap.values());
                Collections.sort(mUIList, new Comparator<NoteVo>() {
                    @Override
                    public int compare(NoteVo a, NoteVo b) {
                        return Long.compare(b.taskId, a.taskId);
                    }
                });
                callback.onDataReceived((long) mNoteMap.size());
            }

            @Override
            public void onException(int errorCode, String msg) {
                callback.onException(errorCode, msg);
            }

            @Override
            public void onProgress(Object object, int percent) {
            }
        });
    }

    @Override
    public void getOneEventStatus(final long taskId, ApiCallback<String> callback) {
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                EventBrief brief = new EventBrief();
                int rc = TaskRequest.getInstance().getEventIntroBy(taskId, brief);
                if (rc == 0) {
                    result[0] = brief.getMyStatus();
                }
                return rc;
            }
        }, result);
    }

    @Override
    public void async_getUnreadEventAndReplyCounts(ApiCallback<Integer> callback) {
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                IntHolder unread = new IntHolder();
                IntHolder version = new IntHolder();
                ArrayList<Long> eventIds = new ArrayList<>();
                ArrayList<Long> replyIds = new ArrayList<>();
                int rc = TaskRequest.getInstance().getUnreadEventAndReplyCounts(unread, version, eventIds, replyIds);
                if (rc == 0) {
                    synchronized (NoteManager.this) {
                        mUnreadCounts[1] = eventIds.size();
                        mUnreadCounts[2] = replyIds.size();
                    }
                    for (Long id : replyIds) {
                        updateListNewReplayState(id, true);
                    }
                    result[0] = unread.getValue();
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new UnreadCountChangedEvent());
                        }
                    });
                }
                return rc;
            }
        }, result);
    }

    private void loadList(final ApiCallback<List<NoteVo>> callback, final int type, final long refId, final int limit,
                          final Boolean getTo) {
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                ArrayList<EventBrief> briefs = new ArrayList<>();
                boolean to = getTo != null && getTo;
                int rc;
                if (type == 1) {
                    rc = TaskRequest.getInstance().getEventToMeByRefId(refId, limit, to, briefs);
                } else if (type == 2) {
                    rc = TaskRequest.getInstance().getEventFromMeByRefId(refId, limit, to, briefs);
                } else {
                    rc = TaskRequest.getInstance().getAllEventByRefId(refId, limit, to, briefs);
                }
                if (rc == 0) {
                    final List<NoteVo> notes = holdAll(briefs);
                    result[0] = notes;
                    // the screen's list takes the page on the main thread, before the callback: a
                    // first page (refId 0) replaces it, a later one is added
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (refId == 0) {
                                mUIList.clear();
                            }
                            mUIList.addAll(notes);
                        }
                    });
                }
                return rc;
            }
        }, result);
    }

    @Override
    public void async_getAllEventByRefId(long refId, int limit, Boolean getTo, ApiCallback<List<NoteVo>> callback) {
        loadList(callback, 0, refId, limit, getTo);
    }

    @Override
    public void async_getEventToMeByRefId(long refId, int limit, Boolean getTo, ApiCallback<List<NoteVo>> callback) {
        loadList(callback, 1, refId, limit, getTo);
    }

    @Override
    public void async_getEventFromMeByRefId(long refId, int limit, Boolean getTo, ApiCallback<List<NoteVo>> callback) {
        loadList(callback, 2, refId, limit, getTo);
    }

    @Override
    public void async_getEventIntroById(final long taskId, ApiCallback<NoteVo> callback) {
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                EventBrief brief = new EventBrief();
                int rc = TaskRequest.getInstance().getEventIntroBy(taskId, brief);
                if (rc == 0) {
                    NoteVo note = hold(brief);
                    DatabaseManager.getInstance().getNoteManager().refresh(note);
                    result[0] = note;
                }
                return rc;
            }
        }, result);
    }

    @Override
    public void async_getEventDetail(final long taskId, ApiCallback<NoteVo> callback) {
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                ScheduleInfo info = new ScheduleInfo();
                int rc = TaskRequest.getInstance().getEventDetail(taskId, info);
                if (rc == 0) {
                    NoteVo note = mNoteMap.get(taskId);
                    if (note == null) {
                        note = new NoteVo();
                        note.taskId = taskId;
                        mNoteMap.put(taskId, note);
                    }
                    note.setEventDetailFromNet(info);
                    result[0] = note;
                }
                return rc;
            }
        }, result);
    }

    private static ArrayList<AttenderListVo> attenders(List<AttenderInfo> infos) {
        ArrayList<AttenderListVo> list = new ArrayList<>();
        for (AttenderInfo info : infos) {
            AttenderListVo vo = new AttenderListVo();
            vo.setFromNet(info);
            list.add(vo);
        }
        return list;
    }

    @Override
    public void async_getAllAttenders(final long taskId, ApiCallback<ArrayList<AttenderListVo>> callback) {
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                ArrayList<AttenderInfo> infos = new ArrayList<>();
                int rc = TaskRequest.getInstance().getAllAttenders(taskId, infos);
                if (rc == 0) {
                    ArrayList<AttenderListVo> list = attenders(infos);
                    NoteVo note = mNoteMap.get(taskId);
                    if (note != null) {
                        note.attenderList = list;
                    }
                    result[0] = list;
                }
                return rc;
            }
        }, result);
    }

    @Override
    public void async_getConfirmDetailV2(final long taskId, ApiCallback<Void> callback) {
        execute(callback, new Call() {
            @Override
            public int run() {
                ArrayList<AttenderInfo> confirm = new ArrayList<>();
                ArrayList<AttenderInfo> refuse = new ArrayList<>();
                ArrayList<AttenderInfo> notReply = new ArrayList<>();
                ArrayList<AttenderInfo> viewers = new ArrayList<>();
                int rc = TaskRequest.getInstance().getConfirmDetailV2(taskId, confirm, refuse, notReply, viewers);
                NoteVo note = mNoteMap.get(taskId);
                if (rc == 0 && note != null) {
                    note.confirmList = attenders(confirm);
                    note.refuseList = attenders(refuse);
                    note.unReadList = attenders(notReply);
                    note.readList = attenders(viewers);
                }
                return rc;
            }
        });
    }

    /** a call that changes the note's state on the server; on success the held note takes it */
    private void changeState(final long taskId, final String state, ApiCallback<Void> callback, final Call call) {
        execute(callback, new Call() {
            @Override
            public int run() {
                int rc = call.run();
                if (rc == 0 && state != null) {
                    updateNoteListStateById(taskId, state);
                }
                return rc;
            }
        });
    }

    @Override
    public void async_read(final long taskId, ApiCallback<Void> callback) {
        changeState(taskId, NoteVo.NOTESTATE_READED, callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().read(taskId);
            }
        });
    }

    @Override
    public void async_confirm(final long taskId, ApiCallback<Void> callback) {
        changeState(taskId, NoteVo.NOTESTATE_CONFIRMED, callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().confirm(taskId);
            }
        });
    }

    @Override
    public void async_refuse(final long taskId, ApiCallback<Void> callback) {
        changeState(taskId, NoteVo.NOTESTATE_REFUSED, callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().refuse(taskId);
            }
        });
    }

    @Override
    public void async_createImportantEvent(final NoteVo note, final ArrayList<MobileUserInfo> attenders,
            final boolean hasScheduleTime, ApiCallback<Long> callback) {
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setMobile(AccountManager.getInstance().getPhone());
        loginInfo.setUserName(AccountManager.getInstance().getName());
        final Object[] result = new Object[1];
        execute(callback, new Call() {
            @Override
            public int run() {
                LongHolder taskId = new LongHolder();
                // The schedule time is sent only when one was picked; the alert type goes as the
                // task type, as the screen sets it.
                int rc = TaskRequest.getInstance().createImportantEvent(loginInfo, "", note.content, attenders, true, "",
                        note.alertType, note.type, hasScheduleTime ? note.scheduleTime : "", null, taskId);
                note.taskId = taskId.getValue();
                result[0] = taskId.getValue();
                return rc;
            }
        }, result);
    }

    @Override
    public void async_closeImportantEvent(final long taskId, ApiCallback<Void> callback) {
        changeState(taskId, NoteVo.NOTESTATE_CLOSED, callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().closeImportantEvent(taskId);
            }
        });
    }

    @Override
    public void async_replyToHost(final long taskId, final String reply, ApiCallback<Void> callback) {
        execute(callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().replyToHost(taskId, reply);
            }
        });
    }

    @Override
    public void async_retransmission(final long taskId, final ArrayList<MobileUserInfo> receivers, ApiCallback<Void> callback) {
        execute(callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().retransmission(taskId, receivers, 0, new IntHolder());
            }
        });
    }

    @Override
    public void async_remindUnreader(final long taskId, final int kind, ApiCallback<Void> callback) {
        execute(callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().remindUnreader(taskId, kind, 0);
            }
        });
    }

    private void delete(final long taskId, ApiCallback<Void> callback, final Call call) {
        execute(callback, new Call() {
            @Override
            public int run() {
                int rc = call.run();
                if (rc == 0) {
                    final NoteVo note = mNoteMap.remove(taskId);
                    DatabaseManager.getInstance().getNoteManager().delete(taskId);
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mUIList.remove(note);
                            EventBus.getDefault().post(new NoteListChangedEvent());
                        }
                    });
                }
                return rc;
            }
        });
    }

    @Override
    public void async_delByHost(final long taskId, ApiCallback<Void> callback) {
        delete(taskId, callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().delByHost(taskId);
            }
        });
    }

    @Override
    public void async_delByAttender(final long taskId, ApiCallback<Void> callback) {
        delete(taskId, callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().delByAttender(taskId);
            }
        });
    }

    /**
     * notify is not sent to the server: the Task service call takes only the task and the time.
     */
    @Override
    public void async_updateScheduleTimeByAtt(final long taskId, final String content, boolean notify,
                                              ApiCallback<Void> callback) {
        execute(callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().updateScheduleTimeByAtt(taskId, content);
            }
        });
    }

    @Override
    public void async_updateGmtReadReply(final long taskId, final String content, ApiCallback<Void> callback) {
        execute(callback, new Call() {
            @Override
            public int run() {
                return TaskRequest.getInstance().updateGmtReadReply(taskId, content);
            }
        });
    }

    public void clear() {
        mNoteMap.clear();
        synchronized (this) {
            mUnreadCounts[1] = 0;
            mUnreadCounts[2] = 0;
        }
    }
}
