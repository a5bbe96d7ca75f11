/*
 * Callback interface whose one method receives a list of contact items of any ContactItem subtype.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;

import java.util.List;

public interface SectionDataListener {
    void onSectionsChanged(List<? extends ContactItem> data);
}
