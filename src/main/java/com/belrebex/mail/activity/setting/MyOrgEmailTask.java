/*
 * Background task that looks up the user's e-mail for one organisation in the local contact
 * database, with a progress dialog shown around the query. It then opens MailSelectActivity for
 * that organisation with the address it found.
 */
package com.belrebex.mail.activity.setting;

import android.text.TextUtils;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.database.DatabaseManager;

class MyOrgEmailTask extends BaseTask {
    final BindOrgSelectActivity activity;
    final long orgId;

    MyOrgEmailTask(BindOrgSelectActivity activity, long orgId) {
        this.activity = activity;
        this.orgId = orgId;
    }

    @Override
    public void onSuccess(Object data) {
        String email = (String) data;
        openMailSelect(email);
    }

    @Override
    public Object doInBackground() throws Exception {
        return queryMyOrgEmail();
    }

    @Override
    public void onFinish() {
        activity.hideProgressDialog();
    }
    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    public String queryMyOrgEmail() throws Exception {
        return DatabaseManager.getInstance().getContactManager().getMyOrgEmail(orgId);
    }

    public void openMailSelect(String email) {
        // A null or empty result is passed on as an empty string, so MailSelectActivity never
        // receives null here.
        MailSelectActivity.start(activity, TextUtils.isEmpty(email) ? "" : email, orgId);
    }
}
