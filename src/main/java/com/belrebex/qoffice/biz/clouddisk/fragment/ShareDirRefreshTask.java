/*
 * When run, disables the list, clears the swipe-refresh indicator and then reloads the shares of
 * the fragment's current directory.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

class ShareDirRefreshTask implements Runnable {
    final DiskShareDirFragment shareDirFragment;

    ShareDirRefreshTask(DiskShareDirFragment fragment) {
        this.shareDirFragment = fragment;
    }

    @Override
    public void run() {
        shareDirFragment.listView.setEnabled(false);
        shareDirFragment.swipeRefreshLayout.setRefreshing(false);
        // Reads currentDir at run time, so a directory change made after the task was created is
        // picked up.
        shareDirFragment.refreshShares(shareDirFragment.currentDir);
    }
}
