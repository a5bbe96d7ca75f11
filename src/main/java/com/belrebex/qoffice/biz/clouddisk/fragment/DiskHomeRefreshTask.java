/*
 * Ends a pull-to-refresh on the home fragment. It re-enables the list, stops the spinner, then
 * reloads whichever directory is current when it runs.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

class DiskHomeRefreshTask implements Runnable {
	final DiskHomeFragment fragment;

	DiskHomeRefreshTask(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		this.fragment.listView.setEnabled(true);
		this.fragment.swipeRefreshLayout.setRefreshing(false);
		this.fragment.loadFiles(this.fragment.currentDir);
	}
}
