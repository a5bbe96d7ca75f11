package com.belrebex.qoffice.biz.contacts.addressbook.library.model;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;

/**
 * A list item that sorts by its own rule: sorting a list of them (Collections.sort uses
 * ContactItem's comparable) goes through {@link #compareTo(SortableItem)} when both sides are
 * SortableItems.
 */
public abstract class SortableItem extends ContactItem {

    public abstract int compareTo(SortableItem another);

    @Override
    public int compareTo(ContactItem another) {
        // The subclass rule applies only when both sides are SortableItems. Against a plain
        // ContactItem, this falls back to ContactItem's rule.
        if (another instanceof SortableItem) {
            return compareTo((SortableItem) another);
        }
        return super.compareTo(another);
    }
}
