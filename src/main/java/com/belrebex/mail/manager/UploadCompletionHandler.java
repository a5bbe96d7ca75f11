/*
 * Completion handler for one Qiniu upload. It marks the owning UploadTask as uploaded when the
 * response is OK, then counts down the task's latch in every case so that uploadAttachments can
 * stop waiting.
 */
package com.belrebex.mail.manager;

import com.belnevio.freeza.util.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {
	
	final AttachmentUploader.UploadTask task;
	
	UploadCompletionHandler(AttachmentUploader.UploadTask task) {
		this.task = task;
    }

    @Override
    public void complete(String key, ResponseInfo info, final JSONObject response) {
    	Logger.logf("test", "qiniu", key + ",\r\n " + info + ",\r\n " + response);
        if (info.isOK()) {
        	task.uploaded = true;
        }
    	// Counting down after setting uploaded lets the waiting thread see the flag once the latch
    	// opens.
    	task.latch.countDown();
    }

}
