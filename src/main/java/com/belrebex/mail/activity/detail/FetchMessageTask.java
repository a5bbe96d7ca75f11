/*
 * Downloads one attachment part of a message in the background for the detail screen, passing the
 * task itself to the mail manager. The activity's onAttachmentReady runs whether the download
 * succeeds or fails, before the base class handles the result.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.manager.MailManager;

class FetchMessageTask extends BaseTask {
   final Account account;
   final MailDetailActivity activity;
   final MailMessage messageData;
   final AttachmentInfo callback;

   FetchMessageTask(MailDetailActivity activity, Account account, MailMessage messageData, AttachmentInfo callback) {
      this.activity = activity;
      this.account = account;
      this.messageData = messageData;
      this.callback = callback;
   }

   public void onSuccess(Object data) {
      this.onSuccess((Void)data);
   }

   public Object call() throws Exception {
      return this.fetchMessage();
   }

   public Void fetchMessage() throws Exception {
      // The part comes from the AttachmentInfo given at construction, and the account and message
      // are fixed for the task's lifetime.
      MailManager.getInstance().downloadAttachment(this.account, this.messageData, this.callback.part, this);
      return (Void)super.call();
   }

   public void onSuccess(Void data) {
      this.activity.onAttachmentReady();
      super.onSuccess(data);
   }

   public void onError(Throwable e) {
      // This is also called on failure, so onAttachmentReady runs whatever the outcome.
      this.activity.onAttachmentReady();
      super.onError(e);
   }
}
