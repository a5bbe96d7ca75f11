/*
 * When the confirm dialog is accepted, asks the note manager to close the important event for the
 * current note's taskId, passing a CloseEventCallback that finishes the activity on success.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class CloseEventConfirmListener implements CommonDialog.CommonConfirmCallback {

    final NoteFromMeDetailsActivity activity;

    final View view;

    CloseEventConfirmListener(NoteFromMeDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        activity.noteManager.async_closeImportantEvent(activity.note.taskId,
                new CloseEventCallback(this, view.getContext()));
    }
}
