/*
 * Handles the upload of a note's recording. On success it stores the returned URL and the pending
 * length on the note, moves the local file into the disk cache under the MD5 of the URL, and
 * continues with release.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Md5Util;
import com.belrebex.framework.common.ContextApiCallback;

import java.io.File;

class RecordUploadCallback extends ContextApiCallback<String> {

    final AddNewNoteActivity activity;
    RecordUploadCallback(AddNewNoteActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
	@Override
	public void onDataSuccess(String url) {
		uploadRecord(url);
	}

	public void uploadRecord(String url) {
		activity.note.recordNetUrl = url;
		activity.note.recordLength = activity.pendingAlertType;
		File dir = new File(DiskCacheUtil.getDiskCacheDir(activity));
		File file = new File(dir, Md5Util.md5(url));
		// release runs next whatever renameTo returns.
		new File(activity.filePath).renameTo(file);

		activity.release();
	}
	@Override
	public void onException(int errno, String describe) {
		// On failure the dialog is hidden and the release button is clickable again, so the user
		// can retry.
		super.onException(errno, describe);
		activity.hideProgressDialog();
		activity.releaseButton.setClickable(true);

	}
}
