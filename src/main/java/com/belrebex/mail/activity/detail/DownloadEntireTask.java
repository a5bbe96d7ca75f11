package com.belrebex.mail.activity.detail;

import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.manager.MailManager;

/**
 * Downloads the full message, then recreates the activity so it shows the new content.
 */
class DownloadEntireTask extends BaseTask<Void> {
    final MailDetailActivity activity;

    DownloadEntireTask(MailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doBackground() throws Exception {
        Logger.log("downloadEntire", "downloadEntire doBackground");
        MailManager.getInstance().downloadEntireMessage(activity.account, activity.folderName, activity.mailMessage);
        return super.doBackground();
    }

    @Override
    public void onComplete(Void v) {
        Logger.log("downloadEntire", "downloadEntire onComplete");
        activity.hideProgressDialog();
        // Recreating the activity reloads the screen from the downloaded message.
        activity.recreate();
        super.onComplete(v);
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
        super.onStart();
    }

    @Override
    public void onException(Throwable e) {
        Logger.log("downloadEntire", "downloadEntire onException");
        // On failure the dialog is hidden but the screen is not reloaded.
        activity.hideProgressDialog();
        super.onException(e);
    }

}
