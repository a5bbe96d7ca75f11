/*
 * When the user deletes the recording, clears the local file path, the uploaded URL and the
 * length, then rechecks whether the note can be released.
 */
package com.belrebex.qoffice.biz.note;

import com.belrebex.qoffice.widget.RecordProgressView;

class RecordClearListener implements RecordProgressView.DeleteClickListener {

    final AddNewNoteActivity activity;
    RecordClearListener(AddNewNoteActivity activity){
        this.activity = activity;
    }
		@Override
		public void onDelete() {
			activity.filePath = null;
			// pendingAlertType holds the recorded length, so it goes back to 0 together with the
			// recording.
			activity.pendingAlertType = 0;
			activity.note.recordNetUrl = null;
			activity.note.recordLength = 0;
			activity.checkReleaseState(activity.textLength);
		}
}
