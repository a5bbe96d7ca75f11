/*
 * Caps the read-status screen's inputEdit at 20 characters: after each edit, a length above 20 in
 * the sequence captured by beforeTextChanged shows a toast and removes text at the cursor.
 */
package com.belrebex.qoffice.biz.note;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrebex.uban.R;

class MaxLength20Watcher implements TextWatcher {

    final NoteReadStatusActivity activity;

    private int selectionStart;

    private int selectionEnd;

    private CharSequence previousText;

    MaxLength20Watcher(NoteReadStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.inputEdit.getSelectionStart();
        selectionEnd = activity.inputEdit.getSelectionEnd();
        if (previousText.length() > 20) {
            activity.showToast(activity.getString(R.string.max_input_length_20));
            // Deletes from one before the selection start to the selection end; with the cursor at
            // 21 and no selection, the range 20–21, the last typed character, is removed.
            s.delete(selectionStart - 1, selectionEnd);
        }
    }
}
