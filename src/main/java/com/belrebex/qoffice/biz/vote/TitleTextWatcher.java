/*
 * Ties the vote title field to ActCreateNewVote: only afterTextChanged acts, and the other two
 * callbacks are left empty.
 */
package com.belrebex.qoffice.biz.vote;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit of the vote title re-checks whether the vote can be submitted.
 */
class TitleTextWatcher implements TextWatcher {
    final ActCreateNewVote activity;

    TitleTextWatcher(ActCreateNewVote activity) {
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
        // Runs once the text has already changed, so the activity's check sees the new title.
        activity.onVoteChanged();
    }
}
