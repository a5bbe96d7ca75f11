/*
 * Runnable that asks the HorizontalListView for a new layout each time it runs.
 */
package com.belrebex.qoffice.biz.camera;

class ListLayoutRequester implements Runnable {

	final HorizontalListView listView;
	
	ListLayoutRequester(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}

}
