package com.belrebex.mail.view;

import android.view.View;

import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.util.AppHelper;

/**
 * Shows or hides the recipient input as it gains or loses focus.
 */
class ContactFocusListener implements View.OnFocusChangeListener {
    final ItemWriteMailContacts contacts;

    ContactFocusListener(ItemWriteMailContacts contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Leaving the field turns any typed text into recipients before the input is cleared
            // and hidden.
            contacts.addAddressText(contacts.addressInput.getText().toString());
            contacts.addressInput.setText("");
            // 8 is View.GONE and 4 is View.INVISIBLE, so the indicator keeps its space while the
            // input does not.
            contacts.addressInput.setVisibility(8);
            contacts.addButton.setVisibility(4);
        } else {
            contacts.addressInput.setVisibility(0);
            contacts.addButton.setVisibility(0);
            AppHelper.showKeyboard(contacts.context, contacts.addressInput);
            // The context is cast to MailWriteActivity only when this flag is set.
            if (contacts.context instanceof MailWriteActivity) {
                ((MailWriteActivity) contacts.context).onContactInputFocused();
            }
        }
        contacts.refreshChips();
    }
}
