/*
 * Confirm callback for a compose-screen dialog. It hands the confirmation to the activity's
 * handleConfirm, which decides what follows.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ConfirmListener implements CommonDialog.CommonConfirmCallback {
   final MailWriteActivity activity;

   ConfirmListener(MailWriteActivity activity) {
      this.activity = activity;
   }

   public void onConfirm() {
      this.activity.handleConfirm();
   }
}
