/*
 * Cancel callback for the compose screen's confirm dialog. Cancelling only dismisses the dialog
 * and leaves the activity open.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class CancelDismissListener implements CommonDialog.CommonCancelCallback {
   final MailWriteActivity activity;

   CancelDismissListener(MailWriteActivity activity) {
      this.activity = activity;
   }

   public void onCancel() {
      this.activity.confirmDialog.dismiss();
   }
}
