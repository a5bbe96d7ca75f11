/*
 * Handles a tap in the friends list's long-press menu and carries the friend that was
 * long-pressed.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.uban.R;

class FriendDeleteItemClickListener implements AdapterView.OnItemClickListener {
    final com.belrebex.qoffice.biz.friends.MyFriendsActivity activity;

    final Friend friend;

    FriendDeleteItemClickListener(MyFriendsActivity activity, Friend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped row's text is compared with the localized delete label, so only that entry
        // opens the delete confirmation, using this friend's uid and name.
        String item = (String) adapterView.getAdapter().getItem(i);
        if (item.equals(activity.getString(R.string.my_friend_del)))
        {
            activity.showDeleteConfirm(friend.getUid(), friend.getName());
        }
        // The menu is dismissed after any tap, whether or not delete was chosen. menuDialog is the
        // field that showDeleteMenu set just before.
        activity.menuDialog.dismiss();

    }
}
