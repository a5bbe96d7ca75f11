/*
 * API callback that casts a successful result to ContactsLoadedEvent and passes it to
 * SelectContactsFragment.onOrgItemsLoaded.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;

import com.belrebex.framework.event.ContactsLoadedEvent;
import com.belrebex.framework.common.ContextApiCallback;

class ContactsLoadCallback extends ContextApiCallback {
    final SelectContactsFragment fragment;

    ContactsLoadCallback(SelectContactsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object o) {
        onContactsLoaded((ContactsLoadedEvent) o);
    }

    public void onContactsLoaded(ContactsLoadedEvent event) {
        // The result can arrive after the screen is gone, so it is dropped when the fragment has
        // no activity or the activity is finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onOrgItemsLoaded(event);
        }
    }
}
