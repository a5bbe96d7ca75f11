/*
 * Runs the mail manager's markUnread on the detail screen's message in the activity's folder. It
 * then posts a MailEvent built with 1 and the message uid on the default EventBus. A progress
 * dialog shows before the work and is hidden on cancel. A MessagingException is only logged, so
 * the task still succeeds and the event is still posted.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.event.MailEvent;

import de.greenrobot.event.EventBus;

class MoveMessagesTask extends BaseTask {
   final MailDetailActivity activity;

   MoveMessagesTask(MailDetailActivity activity) {
      this.activity = activity;
   }

   public void onSuccess(Object data) {
      this.notifyMoveFinished((Void)data);
   }

   public void onPreExecute() {
      this.activity.showProgressDialog();
   }

   public void onProgressUpdate(long progress, long total, Object... data) {
   }

   public void onCancelled() {
      this.activity.hideProgressDialog();
   }

   public Object call() throws Exception {
      return this.moveMessages();
   }

   public Void moveMessages() throws Exception {
      try {
         this.activity.mailManager.markUnread(this.activity.account, this.activity.mailMessage, this.activity.folderName);
      } catch (MessagingException e) {
         e.printStackTrace();
      }

      return (Void)super.call();
   }

   /**
    * Reached through the untyped onSuccess. The data is ignored, and only the message uid goes
    * with the event.
    */
   public void notifyMoveFinished(Void data) {
      MailEvent event = new MailEvent(1);
      event.uid = this.activity.mailMessage.getUid();
      EventBus.getDefault().post(event);
   }

   public void onError(Throwable e) {
      super.onError(e);
   }

   public void onFinish() {
      super.onFinish();
   }
}
