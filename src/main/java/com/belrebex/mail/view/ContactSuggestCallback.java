/*
 * Receives contact search results for the text being typed and shows them in the recipient input's
 * dropdown. One adapter is created lazily, stored on the contacts view and then reused with new
 * data, so the callback that first creates it also supplies the click listener for its rows. A
 * null or empty result closes the dropdown.
 */
package com.belrebex.mail.view;

import android.content.Context;
import android.text.Editable;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.mail.activity.detail.adapter.RecentContactAdapter;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class ContactSuggestCallback extends ContextApiCallback {
    final ContactTextWatcher owner;
    final Editable editable;

    ContactSuggestCallback(ContactTextWatcher contactEditTextWatcher, Context context, Editable editable) {
        super(context);
        this.owner = contactEditTextWatcher;
        this.editable = editable;
    }

    @Override
    public void onDataSuccess(Object data) {

        showSuggestions((List<ContactSearchResult>) data);
    }


    public void showSuggestions(List<ContactSearchResult> list) {
        if (list != null && list.size() > 0) {


            // The adapter lives on the contacts view, so later callbacks, including other
            // instances, update it in place rather than building a new one.
            if (this.owner.contacts.recentContactAdapter == null) {
                this.owner.contacts.recentContactAdapter = new RecentContactAdapter(this.owner.contacts.context, list, this.editable.toString(), new ContactClickListener(this));
            } else {
                this.owner.contacts.recentContactAdapter.setContacts(list, this.editable.toString());
            }

            this.owner.contacts.addressInput.setAdapter(this.owner.contacts.recentContactAdapter);


            this.owner.contacts.addressInput.showDropDown();

        } else {
            this.owner.contacts.addressInput.dismissDropDown();
        }
    }
}
