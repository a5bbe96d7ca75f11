/*
 * Passes a tap on the mark-all-read control to the adapter's listener, then greys out and disables
 * that control, so it stays disabled until a later bind of the first row enables it again. Nothing
 * happens when the listener is null.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class MarkAllReadClickListener implements View.OnClickListener {

    final MailListAdapter adapter;
    final TextView markAllView;

    MarkAllReadClickListener(MailListAdapter mailListAdapter, TextView markAllReadView) {
        this.adapter = mailListAdapter;
        this.markAllView = markAllReadView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMarkAllReadClicked();
            markAllView.setTextColor(Color.parseColor("#8B8B8B"));
            markAllView.setEnabled(false);
        }
    }
}
