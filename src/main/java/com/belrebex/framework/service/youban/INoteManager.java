package com.belrebex.framework.service.youban;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.youban.AttenderListVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.protocol.MobileUserInfo;

import java.util.ArrayList;
import java.util.List;

import java.util.Map;

/**
 * The notes (important events) of the Task service: the notes held by id, their state, and the
 * unread counts of new notes and of new replies.
 */
public interface INoteManager {

    /**
     * Sets the state of the held and stored note taskId, e.g. "closed".
     */
    void updateNoteListStateById(long taskId, String state);

    /**
     * type is NoteUnreadType.UNREAD_NOTE or UNREAD_REPLAY.
     */
    int getUnreadCountsByType(int type);

    /**
     * replace sets the count to counts, else counts is added; never below 0. notify posts the
     * change to the screens.
     */
    void updateUnreadCountsByType(int type, boolean replace, int counts, boolean notify);

    /**
     * The held note, else the stored one, or null.
     */
    NoteVo getNoteFromMDById(long taskId);

    /**
     * The held note, or null.
     */
    NoteVo getNoteListVoFromMapByKey(long taskId);

    Map<Long, NoteVo> getNoteMap();

    /**
     * Marks the held note as having a new reply or not.
     */
    void updateListNewReplayState(long taskId, boolean hasNew);

    /**
     * The one list the note screen shows: loading the stored notes and each page loaded refill it,
     * and a deleted note leaves it.
     */
    List<NoteVo> getUIList();

    /**
     * Loads the stored notes into the held ones; answers with their count.
     */
    void getNoteFromDb(ApiCallback<Long> callback);

    /**
     * Answers with the current user's state of the note, e.g. "closed".
     */
    void getOneEventStatus(long taskId, ApiCallback<String> callback);

    void async_getUnreadEventAndReplyCounts(ApiCallback<Integer> callback);

    void async_getAllEventByRefId(long refId, int limit, Boolean getTo, ApiCallback<List<NoteVo>> callback);

    void async_getEventToMeByRefId(long refId, int limit, Boolean getTo, ApiCallback<List<NoteVo>> callback);

    void async_getEventFromMeByRefId(long refId, int limit, Boolean getTo, ApiCallback<List<NoteVo>> callback);

    void async_getEventIntroById(long taskId, ApiCallback<NoteVo> callback);

    void async_getEventDetail(long taskId, ApiCallback<NoteVo> callback);

    void async_getAllAttenders(long taskId, ApiCallback<ArrayList<AttenderListVo>> callback);

    /**
     * Fills the held note's confirm, refuse and unread lists.
     */
    void async_getConfirmDetailV2(long taskId, ApiCallback<Void> callback);

    void async_read(long taskId, ApiCallback<Void> callback);

    void async_confirm(long taskId, ApiCallback<Void> callback);

    void async_refuse(long taskId, ApiCallback<Void> callback);

    void async_replyToHost(long taskId, String reply, ApiCallback<Void> callback);

    void async_retransmission(long taskId, ArrayList<MobileUserInfo> receivers, ApiCallback<Void> callback);

    void async_remindUnreader(long taskId, int kind, ApiCallback<Void> callback);

    void async_delByHost(long taskId, ApiCallback<Void> callback);

    void async_delByAttender(long taskId, ApiCallback<Void> callback);

    /**
     * Publishes a new note to the attenders; the callback gets the new task id.
     */
    void async_createImportantEvent(NoteVo note, ArrayList<MobileUserInfo> attenders, boolean hasScheduleTime, ApiCallback<Long> callback);

    void async_closeImportantEvent(long taskId, ApiCallback<Void> callback);

    void async_updateScheduleTimeByAtt(long taskId, String content, boolean notify, ApiCallback<Void> callback);

    void async_updateGmtReadReply(long taskId, String content, ApiCallback<Void> callback);
}
