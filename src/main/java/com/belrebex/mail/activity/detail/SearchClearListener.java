/*
 * Clears the people-list search box and switches back from the search results to the full list by
 * showing one list view and hiding the other.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final PeopleListActivity activity;

    SearchClearListener(PeopleListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.searchEdit.setText("");
        this.activity.peopleListView.setVisibility(View.VISIBLE);
        this.activity.searchListView.setVisibility(View.GONE);
    }
}
