/*
 * On a long press, opens a ListDialog of the given options themed by the list's themeContext,
 * using the row id as the request code. The chosen option then comes back through onDialogAction
 * together with that id.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ListDialog;

/**
 * 长按列表条目时会弹出长按弹框
 */
class ContactLongClickListener implements AdapterView.OnItemLongClickListener {
    final BaseContactsListView listView;
    final ContactActionListener listener;

    final String[] options;

    ContactLongClickListener(BaseContactsListView baseListView, ContactActionListener contactListener, String[] optionItems) {
        listView = baseListView;

        listener = contactListener;
        options = optionItems;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView reports id -1 for header and footer rows, so those rows open no dialog. With a
        // BaseContactsAdapter, the id equals the row position.
        if (id != -1L) {
            new ListDialog.Builder(listView.themeContext)
                    .setListener(listener)
                    .setItems(options)
                    .setRequestCode((int) id)
                    .show();
        }

        // Returning true even when no dialog opens consumes the long press, so no click follows
        // it.
        return true;
    }
}
