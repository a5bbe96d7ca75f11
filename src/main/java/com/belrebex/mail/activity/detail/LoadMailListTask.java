/*
 * Loads the mail list of the activity's account and folder and adds mails to the screen one at a
 * time. loadMessages is handed this task and the activity. Each onProgress call adds the mail in
 * values[0], sorts newest first and redraws. onSuccess and onError set a state code. onFinish
 * reloads the mails, clears both loading flags, ends the pull-to-refresh and posts MailEvent 10.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.qoffice.util.AppHelper;

class LoadMailListTask extends BaseTask {

    final MailListActivity activity;
    /**
     * True when the load was started as a refresh. It is passed unchanged to loadMessages.
     */
    final boolean isRefresh;

    LoadMailListTask(MailListActivity mailListActivity, boolean refresh) {
        activity = mailListActivity;
        isRefresh = refresh;
    }

    @Override
    public void onSuccess(Object result) {
        onLoaded((Void) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return loadMails();
    }

    @Override
    public void onStart() {
        activity.updateLoadingState(true);
        activity.showError(1);
    }

    @Override
    public void onFinish() {
        activity.reloadMails();
        activity.updateLoadingState(false);
        activity.adapter.setLoadingMore(false);
        activity.refreshListView.onRefreshComplete(false, true);
        MailEvent mailEvent = new MailEvent(10);
        EventBus.getDefault().post(mailEvent);
    }

    public Void loadMails() throws Exception {
        activity.mailManager.loadMessages(activity.account, activity.folderName, isRefresh, this, activity);
        return (Void) super.doInBackground();
    }

    public void onLoaded(Void result) {
        activity.showError(2);
        activity.adapter.setLoadingMore(false);
    }

    /**
     * Every progress call switches from the loading and empty layouts to the list. When values[0]
     * is null the current list is only redrawn. values needs at least one element or values[0]
     * throws.
     */
    @Override
    public void onProgress(long done, long progress, Object... values) {
        activity.listView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noFileLayout.setVisibility(View.GONE);

        if (values[0] != null) {
            MailMessage mail = (MailMessage) values[0];
            activity.mails.add(mail);
            // The list is sorted after each add, so it stays newest first whatever order mails
            // arrive in. With 50 mails this runs 50 sorts.
            MailUtils.sortByDateDesc(activity.mails);
        }
        activity.showMails(activity.mails);
    }

    @Override
    public void onError(Throwable e) {
        // With no network, code 6 is shown and the error type is never checked.
        if (!AppHelper.isNetworkAvailable()) {
            activity.showError(6);
            return;
        }

        // known error types get their own state, the rest show the generic failure
        switch (MailUtils.getSendErrorType(e)) {
            case 3:
                activity.showError(6);
                return;
            case 1:
                activity.showError(7);
                return;
            case 2:
                activity.showError(8);
                return;
            // Case 4 opens the settings prompt for the account address and then breaks out of the
            // switch, so code 3 is shown too. Any type not listed gets code 3 alone.
            case 4:
                activity.showNeteaseSetting(activity.account.getEmail());
                break;
        }
        activity.showError(3);
    }

    @Override
    public void onCancelled() {
    }
}
