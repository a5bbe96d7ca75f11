/*
 * Handles a tap on a mail row in one of two ways, chosen by the adapter's edit mode: it either
 * toggles the row's checkbox and selection entry, or opens the message. It writes straight into
 * the adapter's package-visible selection map and listener.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.mail.model.MailMessage;

class ItemClickListener implements View.OnClickListener {
    final MailListAdapter adapter;
    final CheckBox checkBox;
    final MailMessage message;
    final ImageView redDot;

    ItemClickListener(MailListAdapter mailListAdapter, CheckBox checkBox1, MailMessage messageInfo, ImageView redDot1) {
        adapter = mailListAdapter;
        checkBox = checkBox1;
        message = messageInfo;
        redDot = redDot1;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isEditMode()) {
            // The checkbox state decides the toggle, not the map; the map is keyed by uid, so
            // putting the same uid twice keeps one entry.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                adapter.selectedMessages.remove(message.getUid());
            } else {
                checkBox.setChecked(true);
                adapter.selectedMessages.put(message.getUid(), message);
            }
            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged(adapter.selectedMessages);
            }
        } else {
            // The unread dot is hidden at once, even with no listener, while SEEN is set only when
            // a listener exists and only after it has been told of the click.
            redDot.setVisibility(View.GONE);
            if (adapter.listener != null) {
                adapter.listener.onClick(message);
                try {
                    message.setFlag(Flag.SEEN, true);
                } catch (MessagingException e) {
                    // A failure is only printed; the dot stays hidden either way.
                    e.printStackTrace();
                }
            }
        }
    }
}
