/*
 * Receives the result of the accept-friend request that ActionClickListener starts, and only hides
 * the progress dialog shown before that request; the result data itself is ignored.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class AcceptFriendTask extends ContextApiCallback {
    final ActionClickListener parent;

    AcceptFriendTask(ActionClickListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object data) {
        onAcceptResult((Void) data);
    }

    public void onAcceptResult(Void data) {
        this.parent.activity.hideProgressDialog();
    }
}
