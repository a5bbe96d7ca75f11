/*
 * Deletes a list of messages in the background for the detail screen, then closes that screen.
 * onPreExecute shows a progress dialog, and call deletes the messages through the activity's mail
 * manager. On success, the activity finishes with RESULT_OK and the given uid. A cancel or an
 * error hides the progress dialog.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;

import java.util.List;

class DeleteMessagesTask extends BaseTask {
   final List messages;
   final String uid;
   final MailDetailActivity activity;

   DeleteMessagesTask(MailDetailActivity activity, List messages, String uid) {
      this.activity = activity;
      this.messages = messages;
      this.uid = uid;
   }

   /**
    * This is the untyped entry point from BaseTask. It casts the data and forwards it to the typed
    * onSuccess.
    */
   public void onSuccess(Object data) {
      this.onSuccess((Void)data);
   }

   public Object call() throws Exception {
      return this.deleteMessages();
   }

   public void onPreExecute() {
      this.activity.showProgressDialog();
   }

   public void onProgressUpdate(long progress, long total, Object... data) {
   }

   public void onCancelled() {
      this.activity.hideProgressDialog();
   }

   public Void deleteMessages() throws Exception {
      try {
         this.activity.mailManager.deleteMessages(this.messages);
      } catch (MessagingException e) {
         e.printStackTrace();
         throw e;
      }

      return (Void)super.call();
   }

   /**
    * The result is RESULT_OK, and the deleted uid is sent under "uid".
    */
   public void onSuccess(Void data) {
      Intent intent = new Intent();
      intent.putExtra("uid", this.uid);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }

   public void onError(Throwable e) {
      this.activity.hideProgressDialog();
      super.onError(e);
   }

   public void onFinish() {
      super.onFinish();
   }
}
