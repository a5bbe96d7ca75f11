/*
 * Runs MailListAdapter.markAllRead off the main thread for MailFlagListActivity. It brackets the
 * work with the activity's isRefreshing flag and progress dialog.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.uban.R;

/**
 * Marks every mail in the adapter read in the background, with a progress dialog shown meanwhile.
 */
class FlagListMarkAllReadTask extends BaseTask<Void> {
    final MailFlagListActivity activity;

    FlagListMarkAllReadTask(MailFlagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doBackground() throws Exception {
        // The adapter is changed from the background thread, and the list is only told to redraw
        // in onFinish.
        activity.adapter.markAllRead();
        return super.doBackground();
    }

    @Override
    public void onProgress(long allSuccessNum, long dataNum, Object... arg3) {
        super.onProgress(allSuccessNum, dataNum, arg3);
    }

    @Override
    public void onException(Throwable e) {
        super.onException(e);
    }

    @Override
    public void onStart() {
        // isRefreshing stays true until onFinish, which also hides the dialog and refreshes the
        // list.
        activity.isRefreshing = true;
        activity.showProgressDialog(activity.getString(R.string.mail_being_processed));
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onFinish() {
        // onStart and onFinish replace the BaseTask versions without calling them. onFinish undoes
        // what onStart set up, and then redraws the rows so they show as read.
        activity.hideProgressDialog();
        activity.isRefreshing = false;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(Void v) {
        super.onComplete(v);
    }
}
