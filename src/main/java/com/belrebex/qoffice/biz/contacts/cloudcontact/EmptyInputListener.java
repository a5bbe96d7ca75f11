/*
 * Listens for the delete key on a NestedEditText and holds the activity it was created for;
 * onKeyDelete takes no action.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import com.belrebex.qoffice.biz.contacts.view.NestedEditText;

class EmptyInputListener implements NestedEditText.OnKeyDeleteListener {

    final CloudAddressBookActivity activity;

    EmptyInputListener(CloudAddressBookActivity addresslistactivity) {
        this.activity = addresslistactivity;
    }

    @Override
    public void onKeyDelete() {
    }
}
