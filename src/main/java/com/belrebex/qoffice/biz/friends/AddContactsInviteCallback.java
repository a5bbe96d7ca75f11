/*
 * Handles the reply to an invite sent to one phone contact: on success it marks that uid as sent
 * in the adapter's state map, closes the progress dialog, shows a request-sent toast and redraws
 * the list; on failure it only closes the dialog.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.uban.R;

class AddContactsInviteCallback extends ContextApiCallback {
    final String uid;
    final AddContactsFriendActivity activity;

    AddContactsInviteCallback(AddContactsFriendActivity addContactsFriendActivity, Context context, String uid) {
        super(context);
        this.activity = addContactsFriendActivity;
        this.uid = uid;
    }

    @Override
    public void onDataSuccess(Object data) {
        onInviteSent((Void) data);
    }

    public void onInviteSent(Void data) {
        // The state map is updated before notifyDataSetChanged so the redraw shows this uid as
        // sent.
        this.activity.adapter.getPhoneStates().put(this.uid, PhoneContactState.Sended);
        this.activity.asyncHideProgressDialog();
        this.activity.showToast(this.activity.getString(R.string.add_friend_req_send));
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(int i, String str) {
        this.activity.asyncHideProgressDialog();
    }
}
