/*
 * Receives the result of the account list request for LoginnopremissonActivity. On success it
 * builds an AccountGroupAdapter from the returned OrgInfo list, installs it on the activity's
 * group list and expands every group. Errors go to the base handling, and both paths hide the
 * progress dialog.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.login.OrgInfo;

import java.util.ArrayList;

class AccountListCallback extends ContextApiCallback {

    final LoginnopremissonActivity activity;

    AccountListCallback(LoginnopremissonActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object value) {
        showAccountGroups((ArrayList<OrgInfo>) value);
    }

    public void showAccountGroups(ArrayList<OrgInfo> orginfos) {
        activity.hideProgressDialog();

        // A null or empty result returns early and leaves any adapter already set in place.
        if (orginfos == null || orginfos.size() == 0) {
            return;
        }

        activity.adapter = new AccountGroupAdapter(activity, orginfos);
        activity.groupList.setAdapter(activity.adapter);

        // Expands groups by position, from 0 to the adapter's group count, so every row is visible
        // at once.
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            activity.groupList.expandGroup(i);
        }
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
