/*
 * Passes a click on a phone-contact status view to the adapter's ItemClickListener, with the
 * contact and the state captured when the row was bound. The listener is read from the adapter
 * when the click happens, so a listener set later still gets clicks, and a null listener means the
 * click is dropped.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.view.View;

import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.PhoneContactState;

class PhoneItemClickListener implements View.OnClickListener {
    final PhoneContactAdapter adapter;
    final ContactsMatchedVo contact;
    final PhoneContactState state;

    PhoneItemClickListener(PhoneContactAdapter adapter, ContactsMatchedVo contact, PhoneContactState state) {
        this.adapter = adapter;
        this.contact = contact;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onContactClick(contact, state);
        }

    }

}
