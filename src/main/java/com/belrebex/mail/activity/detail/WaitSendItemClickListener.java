/*
 * Runs the action picked in a wait-send mail's dialog by its position: 0 resends, 1 deletes, and 2
 * opens the compose screen with a DRAFT reference to the mail in the Outbox folder. The positions
 * must match the dialog's item order. Any other position does nothing except close actionDialog,
 * which every position does.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.fsck.k9.mail.Flag;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.model.MailMessage;

class WaitSendItemClickListener implements AdapterView.OnItemClickListener {

    final MailWaitSendListActivity activity;
    final MailMessage mail;

    WaitSendItemClickListener(MailWaitSendListActivity mailWaitSendListActivity, MailMessage mailMessage) {
        activity = mailWaitSendListActivity;
        mail = mailMessage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.resendMessage(mail);
                break;
            case 1:
                activity.deleteMail(mail);
                break;
            case 2:
                MessageReference messagePartReference = new MessageReference(mail.getAccount().getUuid(), "Outbox", mail.getUid(), Flag.DRAFT);
                MailWriteActivity.startWithReference(activity, mail.getAccount(), messagePartReference);
                break;
        }
        activity.actionDialog.dismiss();
    }
}
