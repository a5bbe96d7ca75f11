/*
 * Handles a click on the accept button that FriendRequestCallback wires up. It builds a SimpleUser
 * from the activity's uid, name and mobile, shows the progress dialog and asks the friend manager
 * to accept; AcceptFriendCallback closes the dialog on success.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.Model.SimpleUser;

class AcceptFriendClickListener implements View.OnClickListener {
  final FriendRequestCallback parent;

  AcceptFriendClickListener(FriendRequestCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    SimpleUser user = new SimpleUser();
    // The numeric uid becomes text by concatenation with an empty string.
    user.setUid(parent.activity.uid + "");
    user.setName(parent.activity.name);
    user.setMobile(parent.activity.mobile);
    parent.activity.showProgressDialog();
    ServiceManager.getInstance().getFriendManager().acceptFriend(user, new AcceptFriendCallback(this, parent.activity));
  }
}
