/*
 * When the Enter key is released and the search box holds text, hides the keyboard and saves that
 * text to search history.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Checking ACTION_UP handles each Enter press once, not on both key down and key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && !activity.searchEditText.getText().toString().equals("")) {
            activity.hideKeyBoard();
            activity.saveHistory(activity.searchEditText.getText().toString());
        }
        // Returning false leaves the key event unconsumed, so the edit text's own handling still
        // runs.
        return false;
    }
}
