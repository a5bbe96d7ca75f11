package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;
import android.widget.AbsListView;

import com.belrebex.uban.R;

/**
 * Asks for the next page once the list has been scrolled to its last row.
 */
class FetchRecordScrollListener implements AbsListView.OnScrollListener
{
    final FetchRecordFragment fragment;

    FetchRecordScrollListener(FetchRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Loads only when scrolling stops with the last row visible, so touch and fling state
        // changes do not start extra loads.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1)
        {
            fragment.loadMoreView.setVisibility(View.VISIBLE);
            // hasMore holds the server's "last page" flag
            if (fragment.hasMore)
            {
                // On the last page the spinner is hidden and a "no more data" message is shown
                // instead.
                fragment.loadMoreProgress.setVisibility(View.INVISIBLE);
                fragment.loadMoreText.setText(fragment.getText(R.string.no_more_data));
            }
            else
            {
                fragment.loadRecords(fragment.lastRecordId);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }
}
