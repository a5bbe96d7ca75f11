/*
 * Serves as the Parcelable factory behind Contacts.CREATOR: it rebuilds a Contacts through the
 * parcel constructor and makes Contacts arrays of the requested size.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactsCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createContacts(source);
	}

	public Contacts createContacts(Parcel source) {
		return new Contacts(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createContactsArray(size);
	}

	public Contacts[] createContactsArray(int size) {
		return new Contacts[size];
	}
	
}
