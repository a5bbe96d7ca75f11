package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;

import java.util.List;

/**
 * Passes a loaded friend list straight on to the callback and does nothing else.
 */
class FriendListTask extends ContextApiCallback {
    final PersonDetailActivity activity;
    final ContactsCallback callback;

    FriendListTask(PersonDetailActivity activity, Context paramContext, ContactsCallback paramContactsCallback) {
        super(paramContext);
        this.activity = activity;
        this.callback = paramContactsCallback;
    }

    @Override
    public void onDataSuccess(Object paramObject) {
        onFriendsLoaded((List<Friend>) paramObject);
    }

    public void onFriendsLoaded(List<Friend> paramList) {
        this.callback.onFriendsLoaded(paramList);
    }
}
