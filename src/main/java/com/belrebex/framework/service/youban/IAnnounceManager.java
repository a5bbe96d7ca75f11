package com.belrebex.framework.service.youban;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.youban.AnnouncementVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcements of the user's organisations: the unread count, the intros from the server,
 * the stored list, and marking read or deleting on the server. Callbacks run on the main thread.
 */
public interface IAnnounceManager {

    void async_getUnreadAnnouCounts(ApiCallback<Integer> callback);

    /**
     * Sets the unread count to counts when replace is true, else adds counts to it.
     */
    void updateUnreadCountsByType(boolean replace, int counts);

    int getUnreadCountsByType();

    /**
     * Fetches size intros from startId (0 for the newest), newer ones when next is set, and stores
     * them.
     */
    void async_getAnnouIntro(long startId, int size, boolean next, ApiCallback<ArrayList<AnnouncementVo>> callback);

    /** The pageSize newest stored announcements, newest first; null when none is stored. */
    void queryFromDatabase(int pageSize, ApiCallback<ArrayList<AnnouncementVo>> callback);

    /** The announcements last fetched or read from the database. */
    List<AnnouncementVo> getAnnouList();

    void async_delAnnouByEmployee(long id, ApiCallback callback);

    /** Marks the announcements up to id read on the server. */
    void async_delAnnouIdUnreadSmaller(long id, ApiCallback callback);
}
