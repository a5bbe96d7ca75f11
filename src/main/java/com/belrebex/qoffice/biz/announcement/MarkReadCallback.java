/*
 * Callback for the request sent by AnnouncementListActivity.markAsRead: on success it asks the
 * announcement manager to update its unread counts, and on failure it only defers to the base
 * class.
 */
package com.belrebex.qoffice.biz.announcement;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;

class MarkReadCallback extends ContextApiCallback {
    final AnnouncementListActivity activity;

    MarkReadCallback(AnnouncementListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object o) {
        onMarkReadSuccess((Void) o);
    }

    public void onMarkReadSuccess(Void data) {
        ServiceManager.getInstance().getAnnounceManager()
                .updateUnreadCountsByType(true, 0);

    }

    @Override
    public void onException(int errCode, String errMsg) {
        super.onException(errCode, errMsg);
    }
}
