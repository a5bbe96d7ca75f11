/*
 * Binds mail messages to list rows that show recipients, subject, sent time and a status line, and
 * lets callers replace, remove or flag messages by uid. Every change goes through the items list
 * inherited from CommonAdapter and ends with notifyDataSetChanged, so the list redraws. getView
 * picks the status line from the message's send flags and its internal recipients. It also
 * attaches a MessageClickListener that forwards taps to the OnMessageActionListener given to the
 * constructor.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.mail.core.MailAddressChecker;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表adapter
 */
public class MailMessageListAdapter extends CommonAdapter<MailMessage> {
    /**
     * Package-visible so MessageClickListener can read it; when it is null, taps are ignored.
     */
    OnMessageActionListener listener;

    public MailMessageListAdapter(Context context, List<MailMessage> messages, OnMessageActionListener listener) {
        super(context, messages);
        this.listener = listener;
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not reach the adapter; null
     * or empty input leaves the list empty.
     */
    public void setMessages(List<MailMessage> messages) {
        items = new ArrayList<MailMessage>();
        if (messages != null && messages.size() > 0) {
            items.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first message whose uid matches and destroys it; a MessagingException from
     * destroy is printed and the row stays removed. The list redraws even when nothing matched.
     */
    public void removeMessage(String uid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUid().equals(uid)) {
                MailMessage mailMessage = items.remove(i);
                if (mailMessage != null) {
                    try {
                        mailMessage.destroy();
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on the first message with that uid, changing the message object in place; a
     * MessagingException is printed and ignored.
     */
    public void setMessageFlag(String uid, Flag flag) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUid().equals(uid)) {
                MailMessage mailMessage = items.get(i);
                if (mailMessage != null) {
                    try {
                        mailMessage.setFlag(flag, true);
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MailMessage message = items.get(position);

        // Rows are inflated once and then reused, so each view state below is set again on every
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mail_message_list_item, null);
        }

        TextView fromTextView = (TextView) ViewHolder.get(convertView, R.id.tv_from_name);
        TextView timeTextView = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        TextView titleTextView = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView contentTextView = (TextView) ViewHolder.get(convertView, R.id.tv_content);
        ImageView readImageView = (ImageView) ViewHolder.get(convertView, R.id.red_dot);
        ImageView forwardImageView = (ImageView) ViewHolder.get(convertView, R.id.mail_forward);
        ImageView attachImageView = (ImageView) ViewHolder.get(convertView, R.id.attachment_icon);
        View loadMoreLayout = ViewHolder.get(convertView, R.id.load_more_layout);
        // The load-more area, edit area, unread dot and forward icon are always hidden in this
        // list; only the attachment icon varies per message.
        loadMoreLayout.setVisibility(View.GONE);

        LinearLayout itemLayout = (LinearLayout) ViewHolder.get(convertView, R.id.item_layout);
        // A new listener on each bind ties the row to the current message; the recycled view's old
        // listener would point at another message.
        itemLayout.setOnClickListener(new MessageClickListener(this, message));

        LinearLayout editLayout = (LinearLayout) ViewHolder.get(convertView, R.id.edit_layout);
        editLayout.setVisibility(View.GONE);
        readImageView.setVisibility(View.GONE);
        forwardImageView.setVisibility(View.GONE);
        if (message.hasAttachments()) {
            attachImageView.setVisibility(View.VISIBLE);
        } else {
            attachImageView.setVisibility(View.GONE);
        }

        String to = MailUtils.getRecipientNames(message);
        List<Address> toList = MailUtils.getAllRecipients(message);

        // count internal recipients (up to two) and remember the first one
        int internalAddrCount = 0;
        String firstInternalAddr = null;
        // For recipients ext, in1, in2, in3 the loop keeps in1 and stops at in2 with a count of 2.
        // If the first internal address found is empty, the next one replaces it.
        for (int i = 0; i < toList.size(); i++) {
            if (MailAddressChecker.isInternalAddress(toList.get(i).getAddress())) {
                if (StringUtils.isEmpty(firstInternalAddr)) {
                    firstInternalAddr = toList.get(i).getAddress();
                }
                internalAddrCount = internalAddrCount + 1;
            }
            if (internalAddrCount >= 2) {
                break;
            }
        }

        fromTextView
                .setText(TextUtils.isEmpty(to) ? context.getString(R.string.mail_no_to_user) : to);
        titleTextView.setText(TextUtils.isEmpty(message.getSubject()) ? context.getString(R.string.mail_no_subject) : message.getSubject());
        contentTextView.setTextColor(Color.parseColor("#F52D1E"));
        // Flags are tested in this order and the first one set wins: a message flagged both
        // X_SEND_FAILED and X_SEND_FAILED_FOR_NET_ERROR shows the connection error text.
        if (message.isSet(Flag.X_SEND_FAILED_FOR_AUTH_ERROR)) {
            contentTextView.setText(R.string.mail_auth_error);
        } else if (message.isSet(Flag.X_SEND_FAILED_FOR_NET_ERROR)) {
            contentTextView.setText(R.string.mail_connection_error);
        } else if (message.isSet(Flag.X_SEND_IN_PROGRESS)) {
            contentTextView.setText(R.string.mail_send_in_progress);
        } else if (message.isSet(Flag.X_SEND_FAILED)) {
            // One internal recipient selects the single-recipient string and two or more select
            // the multi string; both get the first internal address as format argument.
            if (internalAddrCount == 1) {
                contentTextView.setText(context.getString(R.string.sendmail_filed_sin_toasttext, firstInternalAddr));
            } else if (internalAddrCount > 1) {
                contentTextView.setText(context.getString(R.string.sendmail_filed_mull_toasttext, firstInternalAddr));
            } else {
                contentTextView.setText(R.string.mail_send_error);
            }
        } else {
            // With no send flag set, the same internal-recipient texts apply; only a message with
            // no internal recipients shows its preview text.
            if (internalAddrCount == 1) {
                contentTextView.setText(context.getString(R.string.sendmail_filed_sin_toasttext, firstInternalAddr));
            } else if (internalAddrCount > 1) {
                contentTextView.setText(context.getString(R.string.sendmail_filed_mull_toasttext, firstInternalAddr));
            } else {
                contentTextView.setText(message.getPreviewText());
            }
        }
        timeTextView
                .setText(TimeFormatter.formatMinuteDateTime(message.getSentDate().getTime()));
        return convertView;
    }

    public interface OnMessageActionListener {
        void onClick(MailMessage message);

        void onItemAction(MailMessage message);
    }
}
