/*
 * On success, rebinds the note data the activity already holds, then starts loading event details
 * for its taskId; errors use the base handling.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class LoadOthersNoteCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    LoadOthersNoteCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.bindNoteData();
        activity.loadEventDetail(activity.taskId);
    }
}
