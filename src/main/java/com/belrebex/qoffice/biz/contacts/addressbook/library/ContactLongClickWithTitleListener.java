/*
 * Long-press variant that adds a dialog title and uses the row position instead of the id as the
 * request code. It has no header check, so header rows open the dialog too, and with header views
 * present the request code counts those rows as well.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ListDialog;

/**
 * 长按列表条目时会弹出长按弹框
 */
class ContactLongClickWithTitleListener implements AdapterView.OnItemLongClickListener {
    final BaseContactsListView listView;
    final ContactActionListener listener;

    final String[] options;
    final String title;

    ContactLongClickWithTitleListener(BaseContactsListView baseListView, ContactActionListener contactListener, String[] optionItems, String title) {
        listView = baseListView;

        listener = contactListener;
        options = optionItems;
        this.title = title;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // The request code is the raw position. For example, with one header view, the first
        // contact sends 1 rather than 0.
        new ListDialog.Builder(listView.themeContext)
                .setListener(listener)
                .setItems(options)
                .setTitle(title)
                .setRequestCode(position)
                .show();

        return true;
    }
}
