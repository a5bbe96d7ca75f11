package com.belrebex.qoffice.biz.im;

import android.view.View;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshBase;

/**
 * Pulling the list down loads the messages older than the first one shown. The first message's
 * bottom edge is kept in scrollOffset so that scrollToPosition can hold it in place once the older
 * messages are in.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener, ApiCallback<Void> {

    final ChatDetailActivity activity;

    PullRefreshListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // With no messages there is no id to load before, so the spinner stops at once.
        if (activity.messages.isEmpty()) {
            activity.refreshListView.onRefreshComplete(true, false);
            return;
        }
        // The child index is the first message's adapter position minus the first visible
        // position. With 1 header and row 0 visible it is child 1. When that row is off screen,
        // the result is null and the offset falls back to 0.
        View first = activity.listView.getChildAt(activity.listView.getHeaderViewsCount() - activity.listView.getFirstVisiblePosition());
        activity.scrollOffset = first == null ? 0 : first.getBottom();
        // This listener also gets the result, which only ends the refresh.
        activity.conversation.getMessages(activity.messages.get(0).messageId, this);
    }

    @Override
    public void onDataReceived(Void result) {
        activity.refreshListView.onRefreshComplete(true, false);
    }

    @Override
    public void onException(int errorCode, String msg) {
        activity.refreshListView.onRefreshComplete(true, false);
    }

    @Override
    public void onProgress(Object object, int percent) {
    }

}
