/*
 * Handles the back button on the new-note screen. The screen closes directly when nothing was
 * entered; otherwise the unfinished-note dialog is shown.
 */
package com.belrebex.qoffice.biz.note;

import android.text.TextUtils;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddNewNoteActivity activity;
    BackClickListener(AddNewNoteActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The note counts as empty only when the trimmed text, the local recording path and the
        // uploaded recording URL are all empty. Text made only of spaces counts as empty.
        if (TextUtils.isEmpty(activity.contentEditText.getText().toString().trim()) && TextUtils.isEmpty(activity.filePath) && TextUtils.isEmpty(activity.note.recordNetUrl)) {
            activity.resetInputPanels();
            activity.finish();
        } else {
            activity.showUnfinishDialog();
        }
    }
}
