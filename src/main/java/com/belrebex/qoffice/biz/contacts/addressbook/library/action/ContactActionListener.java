/*
 * Callback for two contact list events: a plain row click, and a choice in the long-press dialog,
 * where option is the index of the chosen item and requestCode is the value given to the dialog
 * builder.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

/**
 * 联系人列表条目点击和长按条目出的弹框点击的事件监听接口
 */
public interface ContactActionListener {
    void onListItemClick(ListView l, View v, int position, long id);

    void onDialogAction(Dialog dialog, int requestCode, int option);
}
