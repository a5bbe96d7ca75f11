package com.belrebex.mail.activity.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the chosen action from a mail's long-press menu. The action is found by comparing the item
 * text with string resources, so the menu labels must match these strings exactly.
 */
class FlagListItemClickListener implements AdapterView.OnItemClickListener {
    final MailFlagListActivity activity;
    final MailMessage message;
    final boolean online;

    FlagListItemClickListener(MailFlagListActivity activity, MailMessage message, boolean online) {
        this.activity = activity;
        this.message = message;
        // online is captured when the listener is created, so it does not follow later changes in
        // connectivity.
        this.online = online;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String item = (String) adapterView.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(item)) {
            if (item.equals(activity.getString(R.string.mail_menu_del))
                    || item.equals(activity.getString(R.string.mail_menu_real_del))) {
                List<MailMessage> messagess = new ArrayList<MailMessage>();
                messagess.add(message);
                activity.deleteMessages(messagess);
            } else if (item.equals(activity.getString(R.string.mail_menu_read))
                    || item.equals(activity.getString(R.string.mail_menu_unread))) {
                // Read state and flag changes need the network; delete and create-task do not
                // check it.
                if (!online) {
                    activity.showToast2(R.string.mail_net_work_error);
                    activity.actionDialog.dismiss();
                    return;
                }
                try {
                    if (!message.isSet(Flag.SEEN)) {
                        // Marking read goes through the activity, but marking unread calls the
                        // manager directly with the message's own folder.
                        activity.markReadOnView(message);
                        // The local flag is changed after the call so the list shows the new state
                        // without reloading.
                        message.setFlag(Flag.SEEN, true);
                    } else {
                        activity.mailManager.markUnread(
                                message.getAccount(),
                                message,
                                message.getFolder().getName());
                        message.setFlag(Flag.SEEN, false);
                    }
                    activity.adapter.notifyDataSetChanged();
                } catch (MessagingException e) {
                    e.printStackTrace();
                }
                activity.adapter.notifyDataSetChanged();
            } else if (item.equals(activity.getString(R.string.mail_menu_flag))
                    || item.equals(activity.getString(R.string.mail_menu_cancle_flag))) {
                if (!online) {
                    activity.showToast2( R.string.mail_net_work_error);
                    activity.actionDialog.dismiss();
                    return;
                }
                activity.setFlag(message, Flag.FLAGGED);
                // Changing the flag removes the mail from this list, which assumes the list holds
                // only flagged mail.
                activity.messages.remove(message);
                activity.adapter.setMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
            } else if (item.equals(activity
                    .getString(R.string.mail_menu_create_task))) {
                // The task keeps the subject, account email, uid and folder so it can be linked
                // back to the mail.
                ScheduleAttach attach = new ScheduleAttach(message.getSubject(), message.getAccount().getEmail(), message.getUid(), message.getFolder().getName());
                AddOrShowScheduleActivity2.startWithMail(activity, attach);
            }
            // Closes the dialog after every action, except when the network check above returned
            // early.
            activity. actionDialog.dismiss();
        }
    }
}
