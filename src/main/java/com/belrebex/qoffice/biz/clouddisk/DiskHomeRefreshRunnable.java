/*
 * Runnable that refreshes the disk home activity's current fragment with a null argument, reading
 * currentFragment when it runs rather than when it is posted.
 */
package com.belrebex.qoffice.biz.clouddisk;

class DiskHomeRefreshRunnable implements Runnable {
    final DiskHomeActivity activity;

    DiskHomeRefreshRunnable(DiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentFragment.refresh(null);
    }
}
