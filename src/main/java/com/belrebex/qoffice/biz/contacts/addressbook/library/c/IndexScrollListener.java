package com.belrebex.qoffice.biz.contacts.addressbook.library.c;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;

/**
 * Keeps the index bar's highlighted letter in step with scrolling. onScroll records the first
 * visible position, and once scrolling stops, that item's section letter is looked up among the
 * bar's sections.
 */
class IndexScrollListener implements AbsListView.OnScrollListener {

	final FastScroller indexBar;
	private int firstVisibleItem;

	IndexScrollListener(FastScroller indexBar) {
		this.indexBar = indexBar;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {

		// Acts only when scrolling is idle, and only for the contacts adapter or a header-wrapped
		// adapter; position 0 of a header-wrapped list maps to the first section.
		if ( scrollState != SCROLL_STATE_IDLE
				|| !((indexBar.listView.getAdapter() instanceof BaseContactsAdapter) || indexBar.listView
						.getAdapter() instanceof HeaderViewListAdapter) ) {
			return;
		}

		// 如果当前是第一个item,则定位到第一个section
		if ( indexBar.listView.getAdapter() instanceof HeaderViewListAdapter
				&& firstVisibleItem == 0 ) {
			indexBar.highlightedSection = 0;
			return;
		}

		ContactItem item = (ContactItem) indexBar.listView.getAdapter().getItem(
				firstVisibleItem);
		String curLetter = item.getSectionIndex();
		int curSection = 0;
		// Section names are matched in order, and with no match the first section is highlighted.
		// The bar shows the change on its next draw.
		for (int i = 0; i < indexBar.sections.length; ++i){
			if ( curLetter.equals(indexBar.sections[i]) ) {
				curSection = i;
				break;
			}

		}
		indexBar.highlightedSection = curSection;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
}
