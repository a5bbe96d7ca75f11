/*
 * Handles the reply to a verified add-friend request. On success it hides the progress dialog,
 * shows a request-sent toast, returns the uid to the calling screen and closes. On failure it only
 * hides the dialog.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class VerificationAddFriendCallback extends ContextApiCallback {
    final String uid;
    final VerificationActivity activity;

    VerificationAddFriendCallback(VerificationActivity verificationActivity, Context context, String uid) {
        super(context);
        this.activity = verificationActivity;
        this.uid = uid;
    }

    @Override
    public void onDataSuccess(Object data) {
        onAddFriendSent((Void) data);
    }

    public void onAddFriendSent(Void data) {
        this.activity.asyncHideProgressDialog();
        this.activity.showToast(this.activity.getString(R.string.add_friend_req_send));
        Intent intent = new Intent();
        intent.putExtra("uid", this.uid);
        // -1 is Activity.RESULT_OK, so the caller receives a successful result with the uid under
        // the "uid" extra.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    @Override
    public void onException(int i, String str) {
        this.activity.asyncHideProgressDialog();
    }
}
