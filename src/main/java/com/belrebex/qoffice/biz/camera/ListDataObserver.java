/*
 * Adapter observer for HorizontalListView. A data change flags the list to rebuild from the new
 * data, and an invalidation resets the list completely. Both paths clear the notified flag, cancel
 * any touch in progress and request a redraw and a new layout.
 */
package com.belrebex.qoffice.biz.camera;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

	final HorizontalListView listView;
	
	ListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.dataNotified = false;
        listView.resetTouchState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataNotified = false;
        listView.resetTouchState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

}
