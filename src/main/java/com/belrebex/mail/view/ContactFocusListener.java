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
            contacts.addContactsFromText(contacts.contactInput.getText().toString());
            contacts.contactInput.setText("");
            // 8 is View.GONE and 4 is View.INVISIBLE, so the indicator keeps its space while the
            // input does not.
            contacts.contactInput.setVisibility(8);
            contacts.focusIndicator.setVisibility(4);
        } else {
            contacts.contactInput.setVisibility(0);
            contacts.focusIndicator.setVisibility(0);
            AppHelper.showKeyboard(contacts.context, contacts.contactInput);
            // The context is cast to MailWriteActivity only when this flag is set.
            if (contacts.notifyActivityOnFocus) {
                ((MailWriteActivity) contacts.context).onContactInputFocused();
            }
        }
        contacts.updateLayout();
    }
}
