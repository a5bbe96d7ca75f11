/*
 * Builds and sends the composed mail in the background and reports the outcome to the compose
 * screen through onSendFinished. sendMail stores the built MIME message on the activity, collects
 * the To, Cc and Bcc addresses into one recipient list and calls the manager's sendMessage. On
 * error, that same stored message has its in-progress flag cleared and an error flag set before
 * onSendFinished(false).
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.provider2.MailUtils;

import java.util.ArrayList;
import java.util.List;

class SendComposedMailTask extends BaseTask {
   final MailWriteActivity activity;

   SendComposedMailTask(MailWriteActivity activity) {
      this.activity = activity;
   }

   public void onSuccess(Object data) {
      this.onSuccess((Void)data);
   }

   public Object call() throws Exception {
      return this.sendMail();
   }

   public Void sendMail() throws Exception {
      // The message is kept on the activity rather than in a local, because onError flags this
      // same message.
      this.activity.mimeMessage = this.activity.createMessageBuilder(false).build();
      List<String> toAddress = new ArrayList<>();
      // Bcc addresses join the recipient list along with To and Cc. ArrayList keeps any address
      // that appears in more than one field.
      toAddress.addAll((this.activity.itemMailWriteTo).getAllTextAddress());
      toAddress.addAll((this.activity.itemMailWriteCc).getAllTextAddress());
      toAddress.addAll((this.activity.itemMailWriteBcc).getAllTextAddress());
      // Example: editing a draft whose reference is in Outbox or in the account's drafts folder
      // reuses the reference's uid. A draft from any other folder, or no reference at all, leaves
      // the built uid unchanged.
      if(this.activity.composeType == MailWriteActivity.ComposeType.EDIT_DRAFT && this.activity.messageReference != null && (this.activity.messageReference.getFolderName().equals("Outbox") || this.activity.messageReference.getFolderName().equals(this.activity.account.getDraftsFolderName()))) {
         this.activity.mimeMessage.setUid(this.activity.messageReference.getUid());
      }

      // With no reference, the folder argument is "Outbox". Otherwise the reference's own folder
      // name is passed.
      MailManager.getInstance().sendMessage(this.activity.account, this.activity.mimeMessage, toAddress, this.activity.messageReference == null?"Outbox":this.activity.messageReference.getFolderName());
      return (Void)super.call();
   }

   public void onSuccess(Void data) {
      this.activity.onSendFinished(true);
      super.onSuccess(data);
   }

   public void onError(Throwable e) {
      try {
         MailManager.getInstance().setFlag(this.activity.account, this.activity.mimeMessage, Flag.X_SEND_IN_PROGRESS, false);
         // getSendErrorFlag picks a flag that matches the error, and a null result falls back to
         // X_SEND_FAILED.
         Flag flag = MailUtils.getSendErrorFlag(e);
         if(flag != null) {
            MailManager.getInstance().setFlag(this.activity.account, this.activity.mimeMessage, flag, true);
         } else {
            MailManager.getInstance().setFlag(this.activity.account, this.activity.mimeMessage, Flag.X_SEND_FAILED, true);
         }
      } catch (MessagingException messagingException) {
         messagingException.printStackTrace();
      }

      // This runs even when setting the flags threw, so the screen always learns that the send
      // failed.
      this.activity.onSendFinished(false);
   }
}
