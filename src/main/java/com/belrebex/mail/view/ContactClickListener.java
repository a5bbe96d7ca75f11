/*
 * Reacts to a tap on a suggested contact by closing the dropdown, adding that contact's address
 * and personal name as a recipient, clearing the query and redrawing the chips.
 */
package com.belrebex.mail.view;

import com.fsck.k9.mail.Address;
import com.belrebex.mail.activity.detail.adapter.RecentContactAdapter;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

class ContactClickListener implements RecentContactAdapter.ContactClickListener {
    final ContactSuggestCallback parent;
    ContactClickListener(ContactSuggestCallback contactSuggestCallback) {

        parent = contactSuggestCallback;
    }

    @Override
    public void onClick(ContactSearchResult contact) {
        parent.owner.contacts.addressInput.dismissDropDown();
        parent.owner.contacts.addAddress(new Address(contact.recentMailContact.getAddress(), contact.recentMailContact.getPersonal()));
        // Clears the query so its text is not added again as a typed address when focus later
        // leaves the field.
        parent.owner.contacts.addressInput.setText("");
        parent.owner.contacts.refreshChips();
    }
}
