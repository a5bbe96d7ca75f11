package com.belrebex.qoffice.biz.schedule;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit of the schedule text updates the line cap, the remaining-length hint and whether it
 * can be saved.
 */
class ContentTextWatcher implements TextWatcher {
    final AddScheduleFragment fragment;

    ContentTextWatcher(AddScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also runs when the text is set in code, so a schedule opened with text gets the same
        // cap, hint and button state.
        fragment.updateContentMaxLines();
        fragment.updateTextLengthHint();
        fragment.updateSaveButton();
    }
}
