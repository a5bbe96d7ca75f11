/*
 * Reports a tapped dialog option to the builder's listener with the builder's request code and the
 * option's index, then closes the dialog.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import android.view.View;
import android.widget.AdapterView;

/**
 * 简单的点击事件监听器
 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog.Builder builder;
    final ListDialog dialog;

    DialogItemClickListener(ListDialog.Builder builder, ListDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is read at tap time, so setListener must have been called. It runs before
        // the dialog is dismissed.
        builder.listener.onDialogAction(dialog, builder.requestCode, position);
        dialog.dismiss();
    }
}
