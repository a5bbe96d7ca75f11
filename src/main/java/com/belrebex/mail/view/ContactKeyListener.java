/*
 * Reacts to key-down events in the recipient input: Delete on an empty field runs the contacts
 * view's backspace handling, Enter adds non-blank text as an address, and Delete with text first
 * tries removing a selected chip.
 */
package com.belrebex.mail.view;

import android.view.KeyEvent;
import android.view.View;

import com.belnevio.freeza.util.Logger;

class ContactKeyListener implements View.OnKeyListener {
    final ItemWriteMailContacts contacts;

    ContactKeyListener(ItemWriteMailContacts contacts) {
        this.contacts = contacts;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && contacts.addressInput.getText().toString().equals("")) {
            // 删除键
            try {
                contacts.handleBackspace();
            } catch (Exception e) {
                if (e != null)
                    Logger.log("mail", "et_key" + e.getMessage());
            }
        } else if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 换行键
            if (!contacts.addressInput.getText().toString().trim().equals("")) {
                contacts.addAddressText(contacts.addressInput.getText().toString());
                contacts.addressInput.setText("");
            }
        } else if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // True consumes the key once a chip is removed; false lets the field delete a
            // character as usual.
            if (contacts.removeSelectedChip()) {
                contacts.addressInput.setCursorVisible(true);
                return true;
            } else {
                return false;
            }
        }
        // Enter is consumed on both down and up; all other keys are passed on.
        return (keyCode == KeyEvent.KEYCODE_ENTER);
    }
}
