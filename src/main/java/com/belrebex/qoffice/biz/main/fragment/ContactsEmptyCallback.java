/*
 * Callback for a contacts request whose success does nothing; only the inherited
 * ContextApiCallback error handling applies.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ContactsEmptyCallback extends ContextApiCallback<Void> {
    final ContactsFragment contactsFragment;

    ContactsEmptyCallback(ContactsFragment fragment, Context context) {
        super(context);
        contactsFragment = fragment;
    }

    @Override
    public void onDataSuccess(Void data) {
    }
}
