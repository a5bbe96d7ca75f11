/*
 * Receives the server's matched contacts, filters them through the activity and stores the result
 * in the activity's static contactsMatched field, shared by every instance. It builds the adapter
 * only when something is left, and it ignores errors.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;

import java.util.List;

class AddContactsMatchCallback extends ContextApiCallback {

    AddContactsMatchCallback(AddContactsFriendActivity activity, Context app) {
        super(app);
        this.activity = activity;
    }

    final AddContactsFriendActivity activity;

    @Override
    public void onDataSuccess(Object matched) {
        applyMatchedContacts((List) matched);
    }

    public void applyMatchedContacts(List<ContactsMatchedVo> matched) {
        AddContactsFriendActivity.contactsMatched = this.activity.filterMatched(matched);
        // A null or empty filtered list leaves the adapter unset, so zero matches build no list.
        if (AddContactsFriendActivity.contactsMatched != null && AddContactsFriendActivity.contactsMatched.size() != 0) {
            this.activity.setupAdapter();
        }
    }

    @Override
    public void onException(int errCode, String msg) {
    }

}
