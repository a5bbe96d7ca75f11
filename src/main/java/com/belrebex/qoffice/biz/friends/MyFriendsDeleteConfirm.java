/*
 * When the delete dialog is confirmed, it asks the activity to remove the friend with the stored
 * uid, then dismisses the activity's delete dialog.
 */
package com.belrebex.qoffice.biz.friends;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

// 删除好友确认
class MyFriendsDeleteConfirm implements CommonDialog.CommonConfirmCallback {

    final MyFriendsActivity activity;
    final String uid;

    MyFriendsDeleteConfirm(MyFriendsActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onConfirm() {
        activity.removeFriend(uid);
        activity.deleteDialog.dismiss();
    }
}
