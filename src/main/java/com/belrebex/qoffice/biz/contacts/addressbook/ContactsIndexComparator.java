/*
 * Orders Contacts by ascending sortIndex using int subtraction; for example, indexes 3 and 7 give
 * -4. Both arguments must be Contacts.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import java.util.Comparator;

final class ContactsIndexComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareSortIndex((Contacts) lhs, (Contacts) rhs);
	}

	public int compareSortIndex(Contacts lhs, Contacts rhs) {
		int result = lhs.sortIndex - rhs.sortIndex;
		return result;
	}

}
