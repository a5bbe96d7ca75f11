/*
 * Caps the received-note reply field at 30 characters and keeps a remaining-count string in the
 * activity's textBuilder. After each edit, a captured length above 30 deletes the character before
 * the cursor, plus any selection, and shows a toast.
 */
package com.belrebex.qoffice.biz.note;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrebex.uban.R;

class MaxLength30Watcher implements TextWatcher {

    final NoteFromOthersDetailsActivity activity;

    private int selectionStart;

    private int selectionEnd;

    private CharSequence previousText;

    MaxLength30Watcher(NoteFromOthersDetailsActivity activity) {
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
        selectionStart = activity.replyEditText.getSelectionStart();
        selectionEnd = activity.replyEditText.getSelectionEnd();
        if (previousText.length() > 30) {
            s.delete(selectionStart - 1, selectionEnd);
            activity.showToast(activity.getString(R.string.max_input_length));
        }
        // The count is 30 minus the captured length; 25 characters leaves "5".
        activity.textBuilder.replace(0, activity.textBuilder.length(), String.valueOf(30 - previousText.length()));
    }
}
