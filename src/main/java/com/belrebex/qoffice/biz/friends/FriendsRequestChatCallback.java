/*
 * Completes a friend request after the server call. On success it hides the progress dialog, sets
 * the request's state to AppConstants.shortOne, opens a chat with the requester and closes the
 * request screen. On failure it only hides the dialog.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.util.AppConstants;

class FriendsRequestChatCallback extends ContextApiCallback {

    final FriendsRequestActivity activity;
    final FriendReqEntity entity;

    FriendsRequestChatCallback(FriendsRequestActivity friendsRequestActivity, Context context, FriendReqEntity friendReqEntity) {
        super(context);
        this.activity = friendsRequestActivity;
        this.entity = friendReqEntity;
    }

    @Override
    public void onDataSuccess(Object data) {
        openChatAndFinish((Void) data);
    }

    public void openChatAndFinish(Void data) {
        this.activity.asyncHideProgressDialog();
        this.activity.updateRequestState(this.entity.getUid(), AppConstants.shortOne);
        // A null latest message is passed as an empty string, so the chat screen never receives
        // null.
        ChatDetailActivity.startAccepted(this.activity, this.entity.getUid(), this.entity.getName(), this.entity.getContent_new() == null ? "" : this.entity.getContent_new());
        // The request screen closes only after the chat is started, so Back from the chat does not
        // return to the request list.
        this.activity.finish();
    }

    @Override
    public void onException(int i, String str) {
        this.activity.asyncHideProgressDialog();
    }
}
