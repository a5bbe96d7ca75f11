/*
 * Receives the result of a contacts-matching request and hands the matched list to
 * SelectPhoneFragment.addMatchedUsers, keeping the fragment so it can be reached when data
 * arrives.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;

import java.util.List;

class ContactsMatchedCallback extends ContextApiCallback {
    final SelectPhoneFragment fragment;

    ContactsMatchedCallback(SelectPhoneFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object data) {
        // Unchecked cast: the request is expected to deliver a List of ContactsMatchedVo.
        List<ContactsMatchedVo> list = (List<ContactsMatchedVo>) data;
        showMatchedContacts(list);
    }

    public void showMatchedContacts(List<ContactsMatchedVo> list) {
        fragment.addMatchedUsers(list);
    }
}
