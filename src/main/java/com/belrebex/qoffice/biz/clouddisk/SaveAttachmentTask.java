/*
 * Second stage after DownloadAttachmentTask. It writes the attachment into the mailDwonlaod cache
 * folder and sets the activity's final progress state. runTask writes only when the activity has
 * no downloadedFile yet. The name comes from an MD5 of the attachment uri plus the display name's
 * extension, and uniqueFile picks the final File. Success posts an AttachmentDownloadEvent with
 * status 1, sets resultCode 1 so the handler fills the bar, hides the cancel button and may open
 * the file. Failure resets the bar, sets resultCode 2, clears the download flag and posts status
 * 2.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.os.Message;
import android.view.View;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Md5Util;
import com.belrebex.framework.event.AttachmentDownloadEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.provider2.MailUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

class SaveAttachmentTask extends BaseTask {
    final DownloadAttachmentTask owner;

    SaveAttachmentTask(DownloadAttachmentTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        onFileReady((Void) obj);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public Void runTask() throws Exception {
        // A downloadedFile that is already set is reused, so the write is skipped and the task
        // goes straight to success.
        if (owner.activity.downloadedFile == null) {
            java.lang.String cacheDir = DiskCacheUtil.getCacheDirPath(owner.activity) + File.separator + "mailDwonlaod";
            File target = null;
            try {
                // Hashing the uri gives the same base name each time the same attachment is saved.
                java.lang.String fileName = Md5Util.md5(owner.activity.attachment.uri.toString()) + "." +
                        DiskCacheUtil.getFileExtension(owner.activity.attachment.displayName);
                target = owner.activity.uniqueFile(new File(cacheDir), fileName);
                owner.activity.writeAttachmentTo(target);
                owner.activity.downloadedFile = target;
            } catch (Exception e) {
                e.printStackTrace();
                // If the write fails, downloadedFile is set back to null and the error is passed
                // on to onException.
                owner.activity.downloadedFile = null;
                throw e;
            }
        }
        return (Void) super.doInBackground();
    }

    public void onFileReady(Void result) {
        EventBus.getDefault().post(new AttachmentDownloadEvent(owner.activity.downloadKey, 1));
        Message message = owner.activity.uiHandler.obtainMessage(0);
        message.arg1 = 1;
        owner.activity.resultCode = 1;
        owner.activity.uiHandler.sendMessageDelayed(message, 0L);
        owner.activity.btnCancle.setVisibility(View.INVISIBLE);
        // This uses downloadedFile, so the file is only opened when it is set.
        if (owner.activity.downloadedFile != null && MailUtils.shouldOpenFile(owner.activity)) {
            ChoiceopenFileAppActivity.startForLocalFile(owner.activity, ChoiceopenFileAppActivity.TYPE_UPLOAD, owner.activity.downloadedFile.getAbsolutePath(), owner.activity.attachment.displayName, owner.activity.attachment.size);
        }
        super.onSuccess(result);
    }

    @Override
    public void onException(Throwable throwable) {
        owner.activity.progressBar.setProgress(0);
        Message message = owner.activity.uiHandler.obtainMessage(0);
        message.arg1 = 2;
        owner.activity.resultCode = 2;
        // The one-second delay matches DownloadAttachmentTask's failure path, so both failures are
        // drawn the same way.
        owner.activity.uiHandler.sendMessageDelayed(message, 1000L);
        ServiceManager.getInstance().getAttachmentDownloadManager().clearDownloadFlag(owner.activity.downloadKey);
        EventBus.getDefault().post(new AttachmentDownloadEvent(owner.activity.downloadKey, 2));
        super.onException(throwable);
    }
}
