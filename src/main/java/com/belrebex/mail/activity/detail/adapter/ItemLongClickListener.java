/*
 * Passes a long press on a mail row to the adapter's listener, together with the row's unread dot
 * and name view, but only outside edit mode.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.mail.model.MailMessage;

class ItemLongClickListener implements View.OnLongClickListener {
    final MailListAdapter adapter;
    final MailMessage message;
    final ImageView redDot;
    final TextView subjectView;

    ItemLongClickListener(MailListAdapter mailListAdapter, MailMessage messageInfo, ImageView redDot1, TextView subject) {
        adapter = mailListAdapter;
        message = messageInfo;
        redDot = redDot1;
        subjectView = subject;
    }

    @Override
    public boolean onLongClick(View v) {
        // Every path returns true, which consumes the long press so no plain click follows it,
        // even in edit mode where nothing else happens.
        if (adapter.isEditMode()) return true;
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(message, redDot, subjectView);
        }
        return true;
    }
}
