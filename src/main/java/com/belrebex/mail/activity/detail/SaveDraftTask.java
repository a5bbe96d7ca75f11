package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.internet.MimeMessage;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;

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
      // A draft opened from the drafts of the account it is saved to passes its id, so the save
      // replaces it; anything else passes -1 and is stored as a new draft.
      MailMessage draft = this.activity.composeType == MailWriteActivity.ComposeType.EDIT_DRAFT ? this.activity.originalMessage : null;
      long draftId = draft != null && draft.getAccountUuid().equals(this.activity.account.getUuid()) && draft.getFolder().getName().equals(this.activity.account.getDraftsFolderName()) ? draft.getId() : -1L;
      MailManager.getInstance().saveDraftMessage(this.activity.account, mimeMessage, draftId);
      return (Void)super.call();
   }

   public void onSuccess(Void data) {
      super.onSuccess(data);
   }

   public void onError(Throwable e) {
      super.onError(e);
   }
}
