package com.belrebex.qoffice.biz.im;

import android.view.View;

import com.belrebex.mail.vo.MailShareVO;

/**
 * Uploads the shared mail off the main thread, then sends it as a mail message and closes the
 * share bar. The mail to share is taken when the task starts.
 */
class EmailShareTask implements Runnable {

    final ChatDetailActivity activity;

    final MailShareVO mailShare;

    EmailShareTask(ChatDetailActivity activity) {
        this.activity = activity;
        // Read now, so clearing the static field later does not change a task already made.
        this.mailShare = ChatDetailActivity.sharedMailShare;
    }

    @Override
    public void run() {
        if (mailShare == null) {
            return;
        }
        // The upload blocks, so run() must not be called on the main thread.
        final String url = activity.mailManager.uploadAttachments(mailShare.emailShareReq);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.sendMailMessage(mailShare, url);
                activity.mailLayout.setVisibility(View.GONE);
                // Cleared only after sending, so the same mail is not shared twice.
                ChatDetailActivity.sharedMailShare = null;
            }
        });
    }

}
