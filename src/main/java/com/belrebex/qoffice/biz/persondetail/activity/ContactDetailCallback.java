/*
 * Lays out the detail page once a person's contact groups arrive. It stores the groups on the
 * activity, copies the first user's fields into it and rebuilds the header only when
 * shouldResetHeader is set. It then shows SinFragment with personal buttons when there is exactly
 * one group key, or MullFragment otherwise. An empty result shows NoInfoFragment, and friend lists
 * are ignored.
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

class ContactDetailCallback implements ContactsCallback {
    final PersonDetailActivity activity;

    ContactDetailCallback(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
    }

    @Override
    public void onContactsLoaded(Map<String, List<UserVo>> userGroups) {
        // Stored first because ActionClickListener later reads userGroups for the send-card and
        // save-number actions.
        this.activity.userGroups = userGroups;
        UserVo firstUser = ContactActions.getFirstUser(userGroups);
        if (firstUser != null) {
            activity.updateFields(firstUser.name, firstUser.mobile, firstUser.email, "", firstUser.uid + "");
        }
        // Unlike DetailInfoCallback, this callback resets avatarState to 0 and rebinds the header
        // only when shouldResetHeader is set.
        if (this.activity.shouldResetHeader) {
            this.activity.avatarState = 0;
            this.activity.bindHeader();
        }
        // A map with exactly one key selects SinFragment; two or more keys select MullFragment.
        // Both cases use the same visibility: the confirm-name, bottom, email and loading layouts
        // are gone.
        if (userGroups.keySet().size() == 1) {
            activity.setLayoutVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
            activity.sinFragment = SinFragment.newInstance(this.activity);
            // The fragment's own selected users are fed back as its user list, and personal
            // buttons are inflated into it before it is shown.
            activity.sinFragment.setUserList(this.activity.sinFragment.getSelectedUsers());
            activity.sinFragment.addPersonalButtons(this.activity.getLayoutInflater());
            activity.showFragment(this.activity.sinFragment);
            return;
        }

        this.activity.setLayoutVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        this.activity.mullFragment = MullFragment.newInstance();
        this.activity.showFragment(activity.mullFragment);
    }

    @Override
    public void onEmpty() {
        activity.noInfoFragment = NoInfoFragment.newInstance();
        activity.showFragment(activity.noInfoFragment);
    }
}
