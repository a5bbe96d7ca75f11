/*
 * Empty package-private class with no members or behaviour.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

class DialogPlaceholder {
}
