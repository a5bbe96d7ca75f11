/*
 * Scroll listener that sets the activity's enabled flag when a rightward scroll reaches the end of
 * the list, and clears it on any other scroll. NestedEditTextDeleteListener reads the same flag.
 */
package com.belrebex.qoffice.biz.contacts;

import android.support.v7.widget.RecyclerView;

import com.belrebex.qoffice.widget.LinearLayoutManager;

class PersonListScrollListener extends RecyclerView.OnScrollListener {

    final SelectPersonActivity activity;
    final LinearLayoutManager        layoutManager;

    PersonListScrollListener(SelectPersonActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //向右滚动到最后一项时置为 true，否则置为 false
        if (dx > 0) {
            activity.pendingMode = layoutManager.getChildCount();
            activity.pendingCount = layoutManager.getItemCount();
            activity.pendingType = layoutManager.findFirstVisibleItemPosition();
            // The end counts as reached when the first visible position plus the child count is at
            // least the item count. For example, first 5, 4 children and 9 items gives 9 >= 9, so
            // enabled becomes true.
            if (!activity.enabled && (activity.pendingMode + activity.pendingType) >= activity.pendingCount) {
                activity.enabled = true;
            }
        } else {
            // A dx of 0 or less clears the flag, so a scroll with no horizontal movement also
            // resets it.
            activity.enabled = false;
        }
    }
}
