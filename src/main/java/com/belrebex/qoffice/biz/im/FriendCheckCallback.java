/*
 * First step of a three-callback lookup chain for a user: a friend check, then
 * PersonDetailCallback for the details, then LoginCheckCallback for login state. Non-friends get a
 * toast and the activity's actions are hidden instead.
 */
package com.belrebex.qoffice.biz.im;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.uban.R;

class FriendCheckCallback implements ApiCallback {

    final ChatDetailActivity activity;

    /**
     * Kept so the later callbacks in the chain request details and login state for the same user.
     */
    final long userId;

    FriendCheckCallback(ChatDetailActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onDataReceived(Object data) {
        onFriendChecked((Boolean) data);
    }

    public void onFriendChecked(Boolean result) {
        // A null result would throw NullPointerException on unboxing.
        if (result) {
            ServiceManager.getInstance().getContactManager().getPersonDetail(userId, new PersonDetailCallback(this, activity));
        } else {
            ToastUtils.showToast(activity, R.string.chat_not_friend);
            activity.hideActions();
        }
    }

    @Override
    public void onProgress(Object obj, int progress) {

    }

    /**
     * Progress and errors are ignored, so a failed check leaves the activity unchanged.
     */
    @Override
    public void onException(int errorCode, String msg) {

    }

}
