/*
 * Switches the recipient field between editing and display as focus moves. Losing focus turns any
 * typed text into an address, then clears and hides the input. Gaining focus shows the input and
 * add button, opens the keyboard and notifies the context when it is a MailWriteActivity. Chips
 * are redrawn in both cases.
 */
package com.belrebex.mail.view;

import android.view.View;

import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.util.AppHelper;

class ContactFocusListener implements View.OnFocusChangeListener {
    final ItemWriteMailContacts contacts;

    ContactFocusListener(ItemWriteMailContacts contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Text still in the field when focus leaves is kept as an address rather than dropped.
            contacts.addAddressText(contacts.addressInput.getText().toString());
            contacts.addressInput.setText("");
            // The input is GONE and the button only INVISIBLE, so the button keeps its space while the
            // input does not.
            contacts.addressInput.setVisibility(View.GONE);
            contacts.addButton.setVisibility(View.INVISIBLE);
        } else {
            contacts.addressInput.setVisibility(View.VISIBLE);
            contacts.addButton.setVisibility(View.VISIBLE);
            AppHelper.showKeyboard(contacts.context, contacts.addressInput);
            if (contacts.context instanceof MailWriteActivity) {
                ((MailWriteActivity) contacts.context).onContactInputFocused();
            }
        }
        contacts.refreshChips();
    }
}
