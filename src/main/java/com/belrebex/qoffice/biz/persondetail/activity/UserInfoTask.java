/*
 * Uses the same routing as GroupInfoTask for a user-detail result. A null or empty map goes to
 * onEmpty; otherwise onContactsLoaded runs first, and then the first user's name, mobile, email
 * and uid are copied into the activity with the fourth field empty.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;

import java.util.List;
import java.util.Map;

class UserInfoTask extends ContextApiCallback {
    final PersonDetailActivity activity;
    final ContactsCallback callback;

    UserInfoTask(PersonDetailActivity activity, Context context, ContactsCallback callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDataSuccess(Object data) {
        onUserInfoLoaded((Map<String, List<UserVo>>) data);
    }

    public void onUserInfoLoaded(Map<String, List<UserVo>> userGroups) {
        // Only the number of keys is checked, so groups with empty lists still count as loaded and
        // getFirstUser is null-checked below.
        if ((userGroups == null) || (userGroups.size() <= 0)) {
            callback.onEmpty();
            return;
        }

        callback.onContactsLoaded(userGroups);

        UserVo firstUser = ContactActions.getFirstUser(userGroups);
        if (firstUser != null) {
            activity.updateFields(firstUser.name, firstUser.mobile, firstUser.email, "", firstUser.uid + "");
        }
    }
}
