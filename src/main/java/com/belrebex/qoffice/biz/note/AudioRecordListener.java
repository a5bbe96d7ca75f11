/*
 * When a voice recording finishes, stores its path and length on AddNewNoteActivity, shows the
 * recording result view and rechecks whether the note can be released.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.qoffice.widget.inputbar.AudioView;

class AudioRecordListener implements AudioView.RecordCompleteListener {

    final AddNewNoteActivity activity;
    AudioRecordListener(AddNewNoteActivity activity){
        this.activity = activity;
    }

	@Override
	public void onRecordComplete(String filePath, int length) {
		activity.filePath = filePath;
		// The recorded length is kept in pendingAlertType until RecordUploadCallback copies it
		// into note.recordLength.
		activity.pendingAlertType = length;
		activity.recordResultView.setVisibility(View.VISIBLE);
		activity.recordResultView.setRecord(activity.filePath, length);
		activity.checkReleaseState(activity.textLength);
	}
}
