package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.belrebex.uban.R;

/**
 * Scroll listener for the note list. When the last row is visible, it either starts the next page
 * load or shows the no-more-data footer.
 */
class NoteListScrollListener implements AbsListView.OnScrollListener {
    final NoteFragment noteFragment;

    NoteListScrollListener(NoteFragment fragment) {
        noteFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs only when the last adapter row, footer included, is visible. On an empty
        // adapter getCount() - 1 is -1.
        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            // A page loads only while all three hasMore flags are true and no load is in flight.
            // The fragment's lock (held by a refresh too, cleared when a load finishes) is set
            // before loadMore() so a repeated scroll-state change cannot start a second request.
            if (noteFragment.hasMoreAll && noteFragment.hasMoreFromMe && noteFragment.hasMoreFromOthers && !noteFragment.lock) {
                noteFragment.lock = true;
                noteFragment.loadMore();
            } else if (!noteFragment.lock) {
                noteFragment.footProgress.setVisibility(View.INVISIBLE);
                noteFragment.footText.setText(noteFragment.getText(R.string.no_more_data));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the index of the last visible row. For example, firstVisibleItem 10 with 6
        // visible gives 15.
        noteFragment.loadCount = firstVisibleItem + visibleItemCount - 1;
    }
}
