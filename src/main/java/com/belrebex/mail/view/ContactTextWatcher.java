/*
 * Reacts to each edit of the address input. Text ending in a space is committed as a chip and the
 * field is cleared. Other non-empty text clears any chip selection and starts a recent-contact
 * search, whose callback gets this watcher, the context and the text. An empty field closes the
 * suggestion drop-down.
 */
package com.belrebex.mail.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrebex.framework.service.ServiceManager;

class ContactTextWatcher implements TextWatcher {
    final ItemWriteMailContacts contacts;

    ContactTextWatcher(ItemWriteMailContacts contacts) {
        this.contacts = contacts;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (s.toString().endsWith(" ")) {
            // Text that is only spaces is not committed and is left in the field.
            if (!s.toString().trim().equals("")) {
                contacts.addAddressText(s.toString());
                contacts.addressInput.setText("");
            }

            contacts.addressInput.setCursorVisible(true);
        }else if(s.length()>0){
            contacts.refreshChips();
            contacts.addressInput.setCursorVisible(true);

            ServiceManager.getInstance().getSearchManager().searchAllRecentMailContact(s.toString(),
                    new ContactSuggestCallback(this,contacts.context,s));
            contacts.addressInput.setCursorVisible(true);
        }else{
            contacts.addressInput.dismissDropDown();
        }
    }
}
