package com.belrebex.qoffice.biz.rolodex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the cards of the select fragment for the text as it is typed; empty text shows them
 * all again.
 */
class SearchTextWatcher implements TextWatcher {

    final SelectRolodexActivity activity;

    SearchTextWatcher(SelectRolodexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text typed before the fragment is set is not searched.
        if (activity.fragment != null) {
            // Trimmed, so text of spaces alone counts as empty.
            activity.fragment.search(s.toString().trim());
        }
    }
}
