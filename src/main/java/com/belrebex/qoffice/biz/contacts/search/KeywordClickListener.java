/*
 * On click, puts the stored keyword into the activity's search field, moves the cursor to its end,
 * and records the keyword through saveHistory.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.View;

class KeywordClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;
    final String keyword;

    KeywordClickListener(SearchActivity searchActivity, String keyword) {
        activity = searchActivity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        activity.searchEditText.setText(keyword);
        activity.searchEditText.setSelection(keyword.length());
        activity.saveHistory(keyword);
    }
}
