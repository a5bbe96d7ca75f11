package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.internet.MimeMessage;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.mail.manager.MailManager;

import de.greenrobot.event.EventBus;

/**
 * Background task that builds the current message as a draft and saves it to the account's drafts.
 */
class SaveDraftTask extends BaseTask {
   final MailWriteActivity activity;

   SaveDraftTask(MailWriteActivity activity) {
      this.activity = activity;
   }

   public void onSuccess(Object data) {
      this.onSuccess((Void)data);
   }

   public Object call() throws Exception {
      return this.saveDraft();
   }

   /**
    * Even when cancelled, event 6 is still posted so listeners can refresh.
    */
   public void onCancelled() {
      MailEvent event = new MailEvent(6);
      EventBus.getDefault().post(event);
   }

   public void onPreExecute() {
   }

   public Void saveDraft() throws Exception {
      MimeMessage mimeMessage = this.activity.createMessageBuilder(true).build();
      // A draft id of -1 is passed here instead of any existing one.
      MailManager.getInstance().saveDraftMessage(this.activity.account, mimeMessage, -1L);
      return (Void)super.call();
   }

   public void onSuccess(Void data) {
      super.onSuccess(data);
   }

   public void onError(Throwable e) {
      super.onError(e);
   }
}
