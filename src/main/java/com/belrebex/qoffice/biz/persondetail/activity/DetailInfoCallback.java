/*
 * A contacts callback that always resets the avatar state and rebinds the header after storing the
 * groups and copying the first user's fields. It sets one visibility layout and then shows
 * SinFragment for exactly one group key or MullFragment for more, without adding personal buttons.
 * An empty result shows NoInfoFragment, and friend lists are ignored.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;

import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;
import com.belrebex.qoffice.biz.persondetail.fragment.MullFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NoInfoFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.SinFragment;

import java.util.List;
import java.util.Map;

class DetailInfoCallback implements ContactsCallback {
    final PersonDetailActivity activity;

    DetailInfoCallback(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
    }

    @Override
    public void onContactsLoaded(Map<String, List<UserVo>> userGroups) {
        activity.userGroups = userGroups;
        UserVo firstUser = ContactActions.getFirstUser(userGroups);
        if (firstUser != null) {
            activity.updateFields(firstUser.name, firstUser.mobile, firstUser.email, "", firstUser.uid + "");
        }
        activity.avatarState = 0;
        activity.bindHeader();
        // Unlike ContactDetailCallback, this keeps the confirm-name layout visible and hides the
        // phone layout.
        activity.setLayoutVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        if (userGroups.keySet().size() == 1) {
            activity.sinFragment = SinFragment.newInstance(activity);
            // The fragment's selected users become its user list; no personal buttons are added
            // here.
            activity.sinFragment.setUserList(activity.sinFragment.getSelectedUsers());
            activity.showFragment(activity.sinFragment);
        } else {
            activity.mullFragment = MullFragment.newInstance();
            activity.showFragment(activity.mullFragment);
        }
    }

    @Override
    public void onEmpty() {
        activity.noInfoFragment = NoInfoFragment.newInstance();
        activity.showFragment(activity.noInfoFragment);
    }
}
