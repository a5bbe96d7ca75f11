/*
 * Forwards each finished edit of a search box to the screen that built the watcher: the mail
 * search screen reruns its search, or the people list reruns its filter.
 */
package com.belrebex.mail.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again with the typed text: the mail search screen's messages, or the people list.
 */
class SearchTextWatcher implements TextWatcher {
    private MailSearchActivity mailSearchActivity;
    private PeopleListActivity peopleListActivity;

    SearchTextWatcher(MailSearchActivity activity) {
        this.mailSearchActivity = activity;
    }

    SearchTextWatcher(PeopleListActivity activity) {
        this.peopleListActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each constructor sets one field and leaves the other null, so a watcher built for the
        // people list falls through to it here.
        if (mailSearchActivity != null) {
            mailSearchActivity.search(s.toString());
        } else {
            peopleListActivity.filterPeople(s.toString());
        }
    }
}
