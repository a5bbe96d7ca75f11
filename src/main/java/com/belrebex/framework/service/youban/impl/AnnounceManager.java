package com.belrebex.framework.service.youban.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.aace.IntHolder;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.youban.IAnnounceManager;
import com.belrebex.framework.vo.youban.AnnouncementVo;
import com.belrebex.protocol.AnnouncementListItem;
import com.belrebex.protocol.TaskRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the announcement calls of the Task service off the main thread; results and errors reach
 * the callbacks on the main thread.
 */
public class AnnounceManager implements IAnnounceManager {

    private final List<AnnouncementVo> annouList = new ArrayList<AnnouncementVo>();
    private int unreadCounts;

    @Override
    public void async_getUnreadAnnouCounts(final ApiCallback<Integer> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                IntHolder counts = new IntHolder();
                int rc = TaskRequest.getInstance().getUnreadAnnouCounts(counts);
                if (ApiErrorHandler.checkAccountError(rc, callback)) {
                    deliver(callback, counts.getValue());
                }
            }
        });
    }

    @Override
    public synchronized void updateUnreadCountsByType(boolean replace, int counts) {
        unreadCounts = replace ? counts : unreadCounts + counts;
        if (unreadCounts < 0) {
            unreadCounts = 0;
        }
    }

    @Override
    public synchronized int getUnreadCountsByType() {
        return unreadCounts;
    }

    @Override
    public void async_getAnnouIntro(final long startId, final int size, final boolean next,
                                    final ApiCallback<ArrayList<AnnouncementVo>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<AnnouncementListItem> items = new ArrayList<AnnouncementListItem>();
                int rc = TaskRequest.getInstance().getAnnouIntro(startId, size, next, items);
                if (ApiErrorHandler.checkAccountError(rc, callback)) {
                    ArrayList<AnnouncementVo> list = new ArrayList<AnnouncementVo>();
                    for (AnnouncementListItem item : items) {
                        AnnouncementVo vo = new AnnouncementVo();
                        vo.setFromNet(item);
                        list.add(vo);
                    }
                    DatabaseManager.getInstance().getAnnouncementManager().refresh(list);
                    setAnnouList(list);
                    deliver(callback, list);
                }
            }
        });
    }

    @Override
    public void queryFromDatabase(final int pageSize, final ApiCallback<ArrayList<AnnouncementVo>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                List<AnnouncementVo> stored = DatabaseManager.getInstance().getAnnouncementManager().query(pageSize);
                ArrayList<AnnouncementVo> list = stored != null ? new ArrayList<AnnouncementVo>(stored) : null;
                if (list != null) {
                    setAnnouList(list);
                }
                deliver(callback, list);
            }
        });
    }

    @Override
    public synchronized List<AnnouncementVo> getAnnouList() {
        return new ArrayList<AnnouncementVo>(annouList);
    }

    @Override
    public void async_delAnnouByEmployee(final long id, final ApiCallback callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                int rc = TaskRequest.getInstance().delAnnouByEmployee(id);
                if (ApiErrorHandler.checkAccountError(rc, callback)) {
                    DatabaseManager.getInstance().getAnnouncementManager().delete(id);
                    synchronized (AnnounceManager.this) {
                        for (int i = 0; i < annouList.size(); i++) {
                            if (annouList.get(i).id == id) {
                                annouList.remove(i);
                                break;
                            }
                        }
                    }
                    deliver(callback, null);
                }
            }
        });
    }

    @Override
    public void async_delAnnouIdUnreadSmaller(final long id, final ApiCallback callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                int rc = TaskRequest.getInstance().delAnnouIdUnreadSmaller(id);
                if (ApiErrorHandler.checkAccountError(rc, callback)) {
                    deliver(callback, null);
                }
            }
        });
    }

    public synchronized void clear() {
        annouList.clear();
        unreadCounts = 0;
    }

    private synchronized void setAnnouList(List<AnnouncementVo> list) {
        annouList.clear();
        annouList.addAll(list);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final ApiCallback callback, final Object result) {
        if (callback == null) {
            return;
        }
        AppRuntime.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onDataReceived(result);
            }
        });
    }
}
