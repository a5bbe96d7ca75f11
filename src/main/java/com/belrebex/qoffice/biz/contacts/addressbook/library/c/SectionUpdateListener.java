/*
 * Extends SectionIndexer with a hook that rebuilds section positions when the contact list behind
 * the index changes.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.c;

import android.widget.SectionIndexer;

import java.util.List;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;

/**
 * 
 * 通知SectionIndexer更新数据源
 * 
 */
public interface SectionUpdateListener<T extends ContactItem> extends SectionIndexer {
    void updateSections(List<T> contacts);
}
