/*
 * Passes a tap on a row's edit control to the adapter's listener, and does nothing when that
 * listener is null.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final MailListAdapter adapter;
    EditClickListener(MailListAdapter mailListAdapter) {
        adapter = mailListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEditClicked();
        }
    }
}
