/*
 * Download callback for one compose-screen attachment. Success hands the same AttachmentInfo to
 * onAttachmentDownloaded, and failure only hides the progress indicator.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.core.AttachmentInfo;

class MailSaveCallback implements MailBaseActivity.DownloadCallback {
    final MailWriteActivity activity;
    final AttachmentInfo mailTask;

    MailSaveCallback(MailWriteActivity activity, AttachmentInfo mailTask) {
        this.activity = activity;
        this.mailTask = mailTask;
    }

    public void onSuccess(Void t) {
        this.activity.onAttachmentDownloaded(this.mailTask);
    }

    public void onError(Throwable e) {
        this.activity.hideProgress();
    }
}
