/*
 * Pull-to-refresh handler that records scroll state on the activity and then requests ten more
 * announcements than are currently shown.
 */
package com.belrebex.qoffice.biz.announcement;

import com.belrebex.qoffice.widget.refreshlist.PullToRefreshBase;

class AnnouncementRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final AnnouncementListActivity activity;

    AnnouncementRefreshListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The first data row sits just after the header views; its height and the current count
        // are saved before the reload so AnnouncementQueryCallback can keep that row in view.
        activity.listOffset = activity.measureItemHeight(activity.listView.getHeaderViewsCount());
        activity.previousCount = activity.mAnnouncements.size();
        activity.loadAnnouncements(activity.mAnnouncements.size() + 10, false);
    }
}
