package com.belrebex.qoffice.biz.im;

import android.widget.AbsListView;

/**
 * Tracks the visible rows, clears the unread jump once the first unread message is on screen, and
 * reports the messages shown as read when scrolling stops.
 */
class ChatDetailScrollListener implements AbsListView.OnScrollListener {

    final ChatDetailActivity activity;

    ChatDetailScrollListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Read state is reported once, when the list settles, rather than on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.markMessagesRead();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.visibleRows = visibleItemCount;
        // A new message scrolls the list down only while its last row is in view.
        activity.needScrollOnRefresh = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (activity.unreadCount > 0) {
            // The unread messages are the last unreadCount ones, so the first sits at headers +
            // size - unreadCount. With 1 header, 20 messages and 5 unread, that is row 16.
            int firstUnread = activity.listView.getHeaderViewsCount() + activity.messages.size() - activity.unreadCount;
            // Row 16 or any row above it being first on screen counts as the unread start having
            // been seen.
            if (firstVisibleItem <= firstUnread) {
                activity.clearUnreadCount();
            }
        }
    }

}
