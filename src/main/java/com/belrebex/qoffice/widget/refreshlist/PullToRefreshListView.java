package com.belrebex.qoffice.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its first row. The refresh header is the list's
 * first row and an empty footer frame its last, so the rows of the adapter start at position 1
 * and the position after the last of them is still a row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The ListView is built from this view's own attributes, so it would otherwise take the
		// same id as this view.
		listView.setId(View.NO_ID);
		// The footer frame is not selectable, and it keeps the position after the last adapter row
		// a row.
		listView.addFooterView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected void addHeader(View header) {
		getRefreshableView().addHeaderView(header, null, false);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// With no rows there is nothing to line up against the top, so a pull is always allowed.
		if (listView.getCount() == 0) {
			return true;
		}
		View first = listView.getChildAt(0);
		// The first row must be fully shown, with its top at or below the top padding. Before
		// layout there is no child, so no pull.
		return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
	}

	@Override
	protected void scrollContentToTop() {
		getRefreshableView().setSelection(0);
	}
}
