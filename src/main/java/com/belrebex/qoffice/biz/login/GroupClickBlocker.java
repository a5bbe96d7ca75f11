package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returning true marks a header tap as handled, so the ExpandableListView never collapses or
 * expands a group when its header is tapped.
 */
class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final LoginnopremissonActivity activity;

    GroupClickBlocker(LoginnopremissonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
