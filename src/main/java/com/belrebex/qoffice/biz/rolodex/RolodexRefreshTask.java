/*
 * Runnable wrapper that calls reloadCards on the main card activity when run, so a reload can be
 * scheduled.
 */
package com.belrebex.qoffice.biz.rolodex;

class RolodexRefreshTask implements Runnable {

    final RolodexMainActivity activity;

    RolodexRefreshTask(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadCards();
    }
}
