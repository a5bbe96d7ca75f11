/*
 * Handles taps on a matched contact's status label. It passes the contact and its invitation
 * state, both fixed when the row was bound, to the adapter's listener if one is set; otherwise the
 * tap does nothing.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.View;

import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.PhoneContactState;

class MatchedContactClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final ContactsMatchedVo contact;
    final PhoneContactState state;

    MatchedContactClickListener(SearchAdapter adapter, ContactsMatchedVo contact, PhoneContactState state) {
        this.adapter = adapter;
        this.contact = contact;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // The listener is read when the tap happens, so one set after the row was bound still
        // receives the tap.
        if (adapter.listener != null) {
            adapter.listener.onContactClick(contact, state);
        }
    }
}
