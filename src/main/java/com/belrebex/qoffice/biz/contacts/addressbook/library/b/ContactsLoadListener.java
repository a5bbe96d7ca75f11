/*
 * Receives the outcome of a contact load, with the requested load type passed back on success or
 * failure.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.b;

import java.util.List;

/**
 * 联系人加载完成时的data callback
 */
public interface ContactsLoadListener<T extends ContactItem> {

    void onContactsLoadSuccess(List<T> contacts, ContactsLoadType.LoadType loadType);

    void onContactsLoadFailed(ContactsLoadType.LoadType loadType);
}
