/*
 * Forwards each row click to a ContactActionListener, passing the parent as a ListView with
 * position and id unchanged.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;

/**
 * 简单的点击事件监听器
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final BaseContactsListView listView;

    final ContactActionListener listener;

    ContactItemClickListener(BaseContactsListView baseListView, ContactActionListener contactListener) {
        listView = baseListView;

        listener = contactListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because setActionListener attaches this listener only to a
        // BaseContactsListView.
        listener.onListItemClick((ListView) parent, view, position, id);
    }
}
