package com.belrebex.qoffice.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Linear layout manager of a RecyclerView that can show the list from its end.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

	/** The list fills from its end, so the last items stay in view as items are added. */
	public static final int SCROLL_MODE_END = 2;

	public LinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
		super(recyclerView.getContext(), orientation, reverseLayout);
	}

	public void setScrollMode(int mode) {
		setStackFromEnd(mode == SCROLL_MODE_END);
	}
}
