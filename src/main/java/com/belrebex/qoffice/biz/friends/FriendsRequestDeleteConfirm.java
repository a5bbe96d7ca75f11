/*
 * Runs when the user confirms the dialog for one friend request and passes that request entity to
 * the activity's verifyRequest.
 */
package com.belrebex.qoffice.biz.friends;

import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class FriendsRequestDeleteConfirm implements CommonDialog.CommonConfirmCallback {

    final FriendReqEntity entity;
    final FriendsRequestActivity activity;

    FriendsRequestDeleteConfirm(FriendsRequestActivity friendsRequestActivity, FriendReqEntity friendReqEntity) {
        this.activity = friendsRequestActivity;
        this.entity = friendReqEntity;
    }

    @Override
    public void onConfirm() {
        // Any exception from verifyRequest is printed and swallowed, so the confirm callback never
        // throws.
        try {
            this.activity.verifyRequest(this.entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
