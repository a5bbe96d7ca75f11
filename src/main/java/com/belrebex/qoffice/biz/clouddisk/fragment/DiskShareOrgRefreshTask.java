/*
 * Ends a pull-to-refresh on the org share fragment. It re-enables the list, stops the spinner,
 * then reloads data for whichever folder is current when it runs.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

class DiskShareOrgRefreshTask implements Runnable {
	final DiskShareOrgFragment fragment;

	DiskShareOrgRefreshTask(DiskShareOrgFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		this.fragment.listView.setEnabled(true);
		this.fragment.swipeRefreshLayout.setRefreshing(false);
		this.fragment.loadData(this.fragment.currentFolder);
	}
}
