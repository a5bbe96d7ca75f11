/*
 * Updates the search screen on every edit. The text is trimmed first, so input of only spaces
 * hides the delete icon and searches with an empty string.
 */
package com.belrebex.qoffice.biz.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches as the user types; the delete icon shows only while there is text.
 */
class FriendsSearchTextWatcher implements TextWatcher {

    /**
     * The activity whose delete icon and search this watcher drives.
     */
    final FriendsSearchActivity activity;

    FriendsSearchTextWatcher(FriendsSearchActivity activity) {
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
        // Only afterTextChanged acts, so the search runs once for each edit.
        String text = s.toString().trim();
        activity.imgDelete.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        activity.performSearch(text);
    }

}
