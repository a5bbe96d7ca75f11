package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The group is left: the detail screen closes; the chat screen closes on the group event that follows.
 */
class GroupChatDetailCallback extends ContextApiCallback<Void> {

    final GroupChatDetailActivity activity;

    GroupChatDetailCallback(GroupChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        // Only this screen closes here.
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String msg) {
        // On failure the screen stays open. The base callback reports the error and the dialog is
        // closed.
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
