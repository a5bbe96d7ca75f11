/*
 * Click handler that forwards a click on any view it is set on to
 * SelectContactsFragment.postSelection().
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;

class ContactsClickListener implements View.OnClickListener {
    final SelectContactsFragment fragment;

    ContactsClickListener(SelectContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postSelection();
    }
}
