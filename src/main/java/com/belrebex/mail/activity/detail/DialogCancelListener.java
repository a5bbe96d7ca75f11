/*
 * Cancel callback that dismisses the compose screen's confirm dialog and then finishes the
 * activity, so cancelling also leaves the screen.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DialogCancelListener implements CommonDialog.CommonCancelCallback {
   final MailWriteActivity activity;

   DialogCancelListener(MailWriteActivity activity) {
      this.activity = activity;
   }

   public void onCancel() {
      this.activity.confirmDialog.dismiss();
      this.activity.finish();
   }
}
