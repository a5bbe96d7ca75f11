/*
 * Downloads one mail attachment in the background for DownloadActivity and starts the save that
 * follows. onStart passes the activity's downloadKey to the attachment download manager, sets the
 * bar and resultCode to 0 and posts message 0, which starts DownloadProgressHandler's step-by-step
 * advance. runTask makes sure the cache folder exists, then calls MailManager.downloadAttachment
 * with this task as its callback. Every end path clears the manager's download flag. Success
 * submits a SaveAttachmentTask, cancel posts an AttachmentDownloadEvent with status 2, and an
 * error sets resultCode 2 for the handler.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.os.Message;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.event.AttachmentDownloadEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;

import de.greenrobot.event.EventBus;

import java.io.File;

class DownloadAttachmentTask extends BaseTask {
    final DownloadActivity activity;
    final MailMessage mailAttachment;

    DownloadAttachmentTask(DownloadActivity activity, MailMessage mailAttachment) {
        super();
        this.activity = activity;
        this.mailAttachment = mailAttachment;
    }

    @Override
    public void onSuccess(Object obj) {
        onDownloadSuccess((Void) obj);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onStart() {
        ServiceManager.getInstance().getAttachmentDownloadManager().downloadAtt(activity.downloadKey);
        activity.progressBar.setProgress(0);
        Message message = activity.uiHandler.obtainMessage(0);
        message.arg1 = 0;
        // resultCode must be 0 before the message runs, because the handler only advances the bar
        // while it holds 0.
        activity.resultCode = 0;
        activity.uiHandler.sendMessageDelayed(message, 0L);
        super.onStart();
    }

    public Void runTask() throws Exception {
        // SaveAttachmentTask builds this same folder path, so a change to the folder name has to
        // be made in both places.
        java.lang.String cacheDir = DiskCacheUtil.getCacheDirPath(activity) + File.separator + "mailDwonlaod";
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        MailManager.getInstance().downloadAttachment(activity.account, mailAttachment, activity.attachment.part, this);
        return (Void) super.doInBackground();
    }

    @Override
    public void onProgress(long l, long l1, Object... aobj) {
        super.onProgress(l, l1, aobj);
    }

    @Override
    public void onCancel() {
        ServiceManager.getInstance().getAttachmentDownloadManager().clearDownloadFlag(activity.downloadKey);
        EventBus.getDefault().post(new AttachmentDownloadEvent(activity.downloadKey, 2));
        super.onCancel();
    }

    public void onDownloadSuccess(Void result) {
        ServiceManager.getInstance().getAttachmentDownloadManager().clearDownloadFlag(activity.downloadKey);
        // Saving runs as a separate task named "save" and is tagged with the activity's class
        // name. Its own success and failure paths set the final resultCode and post the final
        // event.
        activity.submitTask("save", activity.getComponentName().getClassName(), 0, new SaveAttachmentTask(this));
        super.onSuccess(result);
    }

    @Override
    public void onException(Throwable throwable) {
        Logger.log("download", "downloadAttachment onException");
        ServiceManager.getInstance().getAttachmentDownloadManager().clearDownloadFlag(activity.downloadKey);
        Message message = activity.uiHandler.obtainMessage(0);
        message.arg1 = 2;
        activity.resultCode = 2;
        // resultCode is already 2, so any progress message still queued stops advancing. This
        // message redraws the failed state one second later.
        activity.uiHandler.sendMessageDelayed(message, 1000L);
        super.onException(throwable);
    }
}
