/*
 * Handles a user lookup from the friends search screen. On success it opens that user's detail
 * page, marked as coming from the network; on failure it closes the progress dialog.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.SimpleUser;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

class FriendsSearchUserCallback extends ContextApiCallback {
    final FriendsSearchActivity activity;

    FriendsSearchUserCallback(FriendsSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        showUserDetail((SimpleUser) object);
    }

    @Override
    public void onException(int i, String s) {
        activity.hideProgressDialog();
        // Error code 500 shows the user-not-exist dialog; any other code only hides the progress
        // dialog.
        if (i == 500)
        {
            activity.showUserNotExistDialog();
        }
    }

    public void showUserDetail(SimpleUser object) {
        activity.hideProgressDialog();
        // A null user just closes the progress dialog and opens nothing.
        if (object != null)
        {
            PersonDetailActivity.start(activity, null, object, SourceEnum.SOURCE_NET);
        }
    }
}
