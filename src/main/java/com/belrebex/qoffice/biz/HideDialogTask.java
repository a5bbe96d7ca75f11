/*
 * Runnable that BaseActivity posts to the main looper so that hideProgressDialog runs on the main
 * thread.
 */
package com.belrebex.qoffice.biz;

class HideDialogTask implements Runnable {
    private final BaseActivity activity;

    HideDialogTask(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
    }
}
