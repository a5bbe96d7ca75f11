/*
 * Save callback that adds a saved file to the compose screen as an attachment. It hides the
 * progress indicator on both success and error.
 */
package com.belrebex.mail.activity.detail;

import android.text.TextUtils;

import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.core.AttachmentInfo;

import java.io.File;

class FileResultCallback implements MailBaseActivity.SaveCallback {
    final MailWriteActivity activity;
    final AttachmentInfo mailTask;

    FileResultCallback(MailWriteActivity activity, AttachmentInfo mailTask) {
        this.activity = activity;
        this.mailTask = mailTask;
    }

    public void onSuccess(File data) {
        if(data != null && !TextUtils.isEmpty(data.getPath())) {
            // The flag argument is true only when the source part exists and has a Content-ID. A
            // null file or an empty path adds nothing.
            this.activity.addAttachment(data.getPath(), this.mailTask.part != null && this.mailTask.part.getContentId() != null, "");
        }

        this.activity.hideProgress();
    }

    public void onError(Throwable e) {
        this.activity.hideProgress();
    }
}
