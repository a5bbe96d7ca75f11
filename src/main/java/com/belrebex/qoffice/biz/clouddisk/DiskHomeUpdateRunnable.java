/*
 * Runnable that calls update on the disk home share fragment, resolving that field only when it
 * runs.
 */
package com.belrebex.qoffice.biz.clouddisk;

class DiskHomeUpdateRunnable implements Runnable {
    final DiskHomeActivity activity;

    DiskHomeUpdateRunnable(DiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareFragment.update();
    }
}
