/*
 * Click handler that FriendRequestCallback installs when the friend-request list is null or empty.
 * It records the click in two analytics channels and opens VerificationActivity for the viewed
 * contact.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.friends.VerificationActivity;

class AddFriendDefaultClickListener implements View.OnClickListener {
  final FriendRequestCallback parent;

  AddFriendDefaultClickListener(FriendRequestCallback parent) {
    this.parent = parent;
  }

  @Override public void onClick(View v) {
    DataClick.onEvent(332);
    com.umeng.analytics.MobclickAgent.onEvent(parent.activity, "contactdetails_more_addfriend_click");
    // A missing source type defaults to SOURCE_CONTACTS and is written back to the activity, so
    // later reads see the same value.
    if (parent.activity.sourceType == null) {
      parent.activity.sourceType = SourceEnum.SOURCE_CONTACTS;
    }
    // The tribe name comes from the launch intent's TRIBE_NAME extra and is null when that extra
    // is absent.
    VerificationActivity.start(parent.activity, parent.activity.uid + "", parent.activity.mobile,
        parent.activity.sourceType, parent.activity.getIntent().getStringExtra("TRIBE_NAME"));
  }
}
