/*
 * Receives a person's user groups keyed by tag and routes them. A null or empty map goes to the
 * callback's onEmpty; anything else goes to onContactsLoaded, after which the first user's name,
 * mobile, email and uid are copied into the activity.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;

import java.util.List;
import java.util.Map;

class GroupInfoTask extends ContextApiCallback {
    final PersonDetailActivity activity;
    final ContactsCallback callback;

    GroupInfoTask(PersonDetailActivity activity, Context context, ContactsCallback callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDataSuccess(Object data) {
        onGroupInfoLoaded((Map<String, List<UserVo>>) data);
    }

    public void onGroupInfoLoaded(Map<String, List<UserVo>> userGroups) {
        // Only the key count is checked, so a map whose lists are empty still reaches
        // onContactsLoaded.
        if ((userGroups == null) || (userGroups.size() <= 0)) {
            callback.onEmpty();
            return;
        }

        // The callback runs first; with ContactDetailCallback or DetailInfoCallback, updateFields
        // is therefore called twice with the same first user.
        callback.onContactsLoaded(userGroups);

        UserVo firstUser = ContactActions.getFirstUser(userGroups);
        if (firstUser != null) {
            activity.updateFields(firstUser.name, firstUser.mobile, firstUser.email, "", firstUser.uid + "");
        }
    }
}
