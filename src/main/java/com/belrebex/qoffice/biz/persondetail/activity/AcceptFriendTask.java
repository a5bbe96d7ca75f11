package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Only hides the progress dialog shown when the friend request was accepted.
 */
class AcceptFriendTask extends ContextApiCallback {
    final ActionClickListener parent;

    AcceptFriendTask(ActionClickListener parent, Context paramContext) {
        super(paramContext);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object paramObject) {
        onAcceptResult((Void) paramObject);
    }

    public void onAcceptResult(Void paramVoid) {
        this.parent.activity.hideProgressDialog();
    }
}
