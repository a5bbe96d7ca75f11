/*
 * Completes an announcement delete. On success it hides the progress dialog, removes the row at
 * the stored position and updates the conversation list's announcement entry with the new last
 * item, or with null when none are left. On failure it shows a toast and hides the progress
 * dialog.
 */
package com.belrebex.qoffice.biz.announcement;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.uban.R;

class DeleteResultCallback extends ContextApiCallback {
    final DeleteDialogListener parent;

    DeleteResultCallback(DeleteDialogListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object o) {
        // The result carries no data; the cast to Void only matches onDeleteSuccess's signature.
        onDeleteSuccess((Void) o);
    }

    public void onDeleteSuccess(Void data) {
        parent.parent.activity.hideProgressDialog();
        // The list may have shrunk since the long press, e.g. after a reload; if the stored index
        // is past its end, nothing is removed and a toast is shown instead.
        if (parent.position - 1 >= parent.parent.activity.mAnnouncements.size()) {
            parent.parent.activity.showToast(parent.parent.activity.getString(R.string.youban_announcement_has_deleted));
            return;
        }
        parent.parent.activity.mAnnouncements.remove(parent.position - 1);
        parent.parent.activity.mAdapter.notifyDataSetChanged();
        // The last element is what the conversation list shows for announcements, so it is passed
        // again after every removal, and null clears it once the list is empty.
        if (parent.parent.activity.mAnnouncements.size() > 0) {
            ServiceManager.getInstance()
                    .getConversationManager()
                    .refreshAnnouncement(parent.parent.activity.mAnnouncements.get(
                            parent.parent.activity.mAnnouncements.size() - 1), 0);
        } else {
            ServiceManager.getInstance()
                    .getConversationManager()
                    .refreshAnnouncement(null, 0);
        }
    }

    @Override
    public void onException(int errCode, String errMsg) {
        super.onException(errCode, errMsg);
        parent.parent.activity.showToast(parent.parent.activity.getString(R.string.youban_announcement_delete_failed));
        parent.parent.activity.hideProgressDialog();
    }
}
