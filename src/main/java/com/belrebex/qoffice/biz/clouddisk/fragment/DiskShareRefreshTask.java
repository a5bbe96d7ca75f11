/*
 * Ends a pull-to-refresh on the share fragment by re-enabling the list, stopping the spinner and
 * reloading the shares.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

class DiskShareRefreshTask implements Runnable {
	final DiskShareFragment fragment;

	DiskShareRefreshTask(DiskShareFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		this.fragment.listView.setEnabled(true);
		this.fragment.swipeRefreshLayout.setRefreshing(false);
		this.fragment.loadShares();
	}
}
