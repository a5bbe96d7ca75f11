/*
 * Keeps the new-note screen in step with its content field: after each edit it refreshes the text
 * count, stores a length into the activity's textLength and lets the activity re-check whether the
 * note can be released.
 */
package com.belrebex.qoffice.biz.note;

import android.text.Editable;
import android.text.TextWatcher;

class ContentChangeWatcher implements TextWatcher {

    final AddNewNoteActivity activity;

    private CharSequence previousText;

    private int selectionStart;

    private int selectionEnd;

    ContentChangeWatcher(AddNewNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.contentEditText.getSelectionStart();
        selectionEnd = activity.contentEditText.getSelectionEnd();
        activity.updateTextCount();
        // Relies on beforeTextChanged having run for this edit, since that call is what sets
        // previousText.
        activity.textLength = previousText.length();
        activity.checkReleaseState(activity.textLength);
    }
}
