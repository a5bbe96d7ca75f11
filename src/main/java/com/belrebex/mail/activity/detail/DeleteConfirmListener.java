package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Deletes the draft and closes the editor.
 */
class DeleteConfirmListener implements CommonDialog.CommonConfirmCallback {
    final MailWriteActivity activity;

    DeleteConfirmListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    public void onConfirm() {
        this.activity.deleteDraft();
        // Only an edited draft reports the deleted uid back to the caller, under "del_msg_id" with
        // RESULT_OK.
        if(this.activity.composeType == MailWriteActivity.ComposeType.EDIT_DRAFT) {
            Intent intent = new Intent();
            intent.putExtra("del_msg_id", this.activity.originalMessage.getUid());
            this.activity.setResult(Activity.RESULT_OK, intent);
        }

        this.activity.finish();
    }
}
