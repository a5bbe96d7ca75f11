package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an attachment from its content URI into a cache file, then opens it. On any failure it
 * falls back to the download screen.
 */
class  AttachmentDownloadTask extends  BaseTask<Void>{
	final AttachmentItemClickListener listener;
	final String path;
	final AttachmentInfo  attachmentInfo;
	AttachmentDownloadTask(AttachmentItemClickListener listener,String path,AttachmentInfo attachmentInfo) {
        this.listener = listener;
		this.path = path;
		this.attachmentInfo = attachmentInfo;

    }

	
	@Override
	public Void doBackground() throws Exception {
		File list = new File(path);
		try {
        if (!list.exists()) {
			// Creates the file before streaming; a failed copy removes it again below so no
			// empty or partial file stays at this path.
			list.createNewFile();
		}
		InputStream inputStream = listener.activity.getContentResolver().openInputStream(attachmentInfo.uri);
		// The output stream is flushed but never closed here.
		OutputStream outputStream = new FileOutputStream(list);
		org.apache.commons.io.IOUtils.copy(inputStream, outputStream);
		outputStream.flush();
		inputStream.close();
		} catch (Exception e) {
			list.delete();
			throw e;
		}
		return super.doBackground();
	}
	
	@Override
	public void onComplete(Void v) {
		ChoiceopenFileAppActivity.startForLocalFile(listener.activity, 4,
				path, attachmentInfo.displayName, attachmentInfo.size);
		super.onComplete(v);
		
	}

	@Override
	public void onException(Throwable e) {
		// Uses the position that AttachmentItemClickListener stored, so it must still match this
		// attachment when the task fails.
		DownloadActivity.startForMailResult(listener.activity,
				listener.activity.account,  listener.activity.attachmentIndexes.get(listener.activity.unusedCount), listener.activity.uid, listener.activity.folderName, listener.activity.isDownload);
        super.onException(e);
    }

}
