/*
 * Forwards a loaded friend list unchanged to the ContactsCallback given at construction, casting
 * the raw result to List<Friend>. ContactDetailCallback and DetailInfoCallback both leave
 * onFriendsLoaded empty.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;

import java.util.List;

class FriendListTask extends ContextApiCallback {
    final PersonDetailActivity activity;
    final ContactsCallback callback;

    FriendListTask(PersonDetailActivity activity, Context context, ContactsCallback callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDataSuccess(Object data) {
        onFriendsLoaded((List<Friend>) data);
    }

    public void onFriendsLoaded(List<Friend> friends) {
        this.callback.onFriendsLoaded(friends);
    }
}
