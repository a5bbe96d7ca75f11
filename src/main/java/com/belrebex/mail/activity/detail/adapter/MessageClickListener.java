/*
 * Forwards a tap on a message row to the adapter's listener, unless no listener is set or the
 * message is flagged X_SEND_IN_PROGRESS; the flag is checked at tap time, not when the row was
 * bound.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;

import com.fsck.k9.mail.Flag;
import com.belrebex.mail.model.MailMessage;

class MessageClickListener implements View.OnClickListener {
    final MailMessageListAdapter adapter;
    final MailMessage message;

    MessageClickListener(MailMessageListAdapter mailMessageListAdapter, MailMessage mailMessage) {
        adapter = mailMessageListAdapter;
        message = mailMessage;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && !message.isSet(Flag.X_SEND_IN_PROGRESS)) {
            adapter.listener.onClick(message);
        }
    }
}
