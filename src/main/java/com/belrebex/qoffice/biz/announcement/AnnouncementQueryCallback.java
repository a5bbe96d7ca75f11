/*
 * Receives the result of a database announcement query and rebuilds the activity's list from it. A
 * first load jumps to the end, marks announcements read and refreshes the announcement entry in
 * the conversation list. A pull-to-refresh load instead restores the scroll position and closes
 * the refresh header.
 */
package com.belrebex.qoffice.biz.announcement;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.youban.AnnouncementVo;

import java.util.ArrayList;
import java.util.Collections;

class AnnouncementQueryCallback extends ContextApiCallback<ArrayList<AnnouncementVo>> {
    final AnnouncementListActivity activity;
    final boolean initialLoad;

    AnnouncementQueryCallback(AnnouncementListActivity activity, Context context, boolean initialLoad) {
        super(context);
        this.activity = activity;
        this.initialLoad = initialLoad;
    }

    @Override
    public void onDataSuccess(ArrayList<AnnouncementVo> data) {
        onAnnouncementsLoaded(data);
    }

    public void onAnnouncementsLoaded(ArrayList<AnnouncementVo> announcements) {
        // A null result ends a pull-to-refresh without touching the list.
        if(announcements == null){
            activity.mAnnounceListView.onRefreshComplete(false,true);
        }else{
            // The list is replaced, not appended to, because each refresh queries the full count
            // again (current size plus ten).
            activity.mAnnouncements.clear();
            activity.mAnnouncements.addAll(announcements);
            // Reversed so the shown order is the opposite of the query order; markAsRead and
            // refreshAnnouncement both treat the last element as the latest shown item.
            Collections.reverse(activity.mAnnouncements);
            activity.mAdapter.notifyDataSetChanged();
            if (initialLoad) {
                activity.listView.setSelection(announcements.size() -1);
                activity.markAsRead();
                if (!activity.mAnnouncements.isEmpty()) {
                    ServiceManager.getInstance().getConversationManager().refreshAnnouncement(
                            activity.mAnnouncements.get(activity.mAnnouncements.size() - 1), 0);
                }
            } else {
                // Position of the row just after the newly added ones, plus one for the header;
                // e.g. 10 rows before and 20 loaded gives position 11.
                activity.scrollToPosition(announcements.size() - activity.previousCount + 1);
                activity.mAnnounceListView.onRefreshComplete(false,true);
            }
        }
    }

    @Override
    public void onException(int errCode, String errMsg) {
        super.onException(errCode, errMsg);
        // Only a pull-to-refresh has a running refresh header to close; the first load does not.
        if (!initialLoad) {
            activity.mAnnounceListView.onRefreshComplete(false,false);
        }
    }
}
