/*
 * Uploads a mail's attachments in parallel and returns its share link. uploadAttachments asks
 * EmailShare to fill a LinkContent, then starts one UploadTask thread for each attachment that has
 * a URL, and all of them share one CountDownLatch. Each task counts the latch down when its upload
 * fails or when UploadCompletionHandler reports completion. The link URL is returned only if every
 * task finished within the timeout and set its uploaded flag.
 */
package com.belrebex.mail.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.belnevio.freeza.util.Logger;
import com.qiniu.android.storage.UploadManager;
import com.belrebex.email.MailAttachment;
import com.belrebex.email.EmailShare;
import com.belrebex.email.LinkContent;
import com.belrebex.email.MailContent;
import com.belrebex.qoffice.YbApplication;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AttachmentUploader {
	
	/**
	 * One budget in milliseconds for all uploads together, not for each upload.
	 */
	public static final int TIMEOUT_MS = 10000;

	public String uploadAttachments(MailContent mailContent) {
		String zipUrl = null;
		try {
			LinkContent linkContent = new LinkContent();
			// A non-zero result from shareMail skips the uploads, and null is returned.
			if (EmailShare.getInstance().shareMail(mailContent, linkContent) == 0) {
				final ArrayList<MailAttachment> attachments = linkContent.getImages();
				if(attachments!=null&&!attachments.isEmpty()){
					List<MailAttachment> uploadList = new ArrayList<MailAttachment>();
					for(MailAttachment at:attachments){
						// Attachments with an empty URL are not uploaded and do not count toward
						// the latch.
						if(!TextUtils.isEmpty(at.getUrl())) uploadList.add(at);
					}
					int attSize = uploadList.size();
					if(!uploadList.isEmpty()){
						// The latch size equals the number of uploads, so with 3 such attachments
						// it opens after 3 count-downs.
						final CountDownLatch downLatcher = new CountDownLatch(attSize);
						List<UploadTask> tasks = new ArrayList<UploadTask>();
						for(MailAttachment at:uploadList){
							// The file path is read as a content Uri, the MD5 is the storage key
							// and the attachment URL is the upload token.
							UploadTask task = new UploadTask(downLatcher, at.getFilePath(), at.getFileMd5(), at.getUrl());
							tasks.add(task);
				            task.start();
						}
						// Waits at most 10 seconds; if not every upload counted down in time, or
						// one of them failed, null is returned.
						if (!downLatcher.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
							return null;
						}
						for (UploadTask task : tasks) {
							if (!task.uploaded) {
								return null;
							}
						}
					}
				}
				// Also reached when there were no images or none had a URL, and then the link is
				// returned without any upload.
				zipUrl = linkContent.getUrl();
			}
		} catch (Exception ignored) {
		}
		// An exception, including an interrupt while waiting, is swallowed and leaves zipUrl null.
		return zipUrl;
	}

	class UploadTask extends Thread {
        CountDownLatch latch;
        /**
         * Volatile, because the completion handler writes it and the thread waiting in
         * uploadAttachments reads it.
         */
        volatile boolean uploaded;
        private String uri;
        private String key;
        private String token;
        public UploadTask(CountDownLatch latch, String uri, String key, String token) {
            this.latch = latch;
            this.uri = uri;
            this.key = key;
            this.token = token;
        }

        @Override
        public void run() {
            try {
                UploadManager uploadManager = new UploadManager();
                InputStream inputStream = YbApplication.getInstance().getContentResolver().openInputStream(Uri.parse(uri));
                // The whole file is read into memory before it is handed to the Qiniu
                // UploadManager.
                byte[] data = IOUtils.toByteArray(inputStream);
                uploadManager.put(data, key, token, new UploadCompletionHandler(this), null);
            } catch (Exception e) {
            	Logger.log("test", "UploadToQiNiuTask error", e);
                // Counting down on failure means the caller need not wait for the timeout, and
                // because uploaded stays false the result is null.
                latch.countDown();
            }
        }
    }
	

}
