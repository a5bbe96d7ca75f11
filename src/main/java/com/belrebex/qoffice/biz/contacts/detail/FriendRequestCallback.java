/*
 * Sets what the friend button on the detail activity shows once the pending friend requests
 * arrive. It looks up the viewed contact's uid in the list and, depending on the request state,
 * wires one of four click listeners to friendText. Each listener keeps this callback as its parent
 * and reaches the activity through it.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.qoffice.util.AppConstants;
import com.belrebex.uban.R;

import java.util.List;

class FriendRequestCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;

  FriendRequestCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override public void onDataSuccess(Object friends) {
    showFriendButton((List<FriendReqEntity>) friends);
  }

  /**
   * There are four outcomes, and each enables the button in black. A received request gets the
   * jieshou label and AcceptFriendClickListener. A matching entry in any other state, no matching
   * entry, and a null or empty list each get add_friends, with the Verify, Invite and Default
   * listeners respectively.
   */
  public void showFriendButton(List<FriendReqEntity> exp) {
    if (exp != null && exp.size() > 0) {
      FriendReqEntity target = null;
      for (FriendReqEntity friend : exp) {
        // Uids are compared as strings, so for activity uid 42 a match needs getUid() to equal
        // "42"; the first match ends the search.
        if (friend.getUid().equals(activity.uid + "")) {
          target = friend;
          break;
        }
      }

      if (target != null) {
        // States are compared through shortValue(), so two separate boxed objects still compare by
        // their number.
        if (target.getState().shortValue() == AppConstants.FRIEND_REQUEST_RECEIVED.shortValue()) {
          activity.friendText.setText(activity.getString(R.string.jieshou));
          activity.friendText.setTextColor(activity.getResources().getColor(R.color.black));
          activity.friendText.setEnabled(true);
          activity.friendText.setOnClickListener(new AcceptFriendClickListener(this));
        } else {
          activity.friendText.setText(activity.getString(R.string.add_friends));
          activity.friendText.setTextColor(activity.getResources().getColor(R.color.black));
          activity.friendText.setEnabled(true);
          activity.friendText.setOnClickListener(new AddFriendVerifyClickListener(this));
        }
      } else {
        activity.friendText.setText(activity.getString(R.string.add_friends));
        activity.friendText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.friendText.setEnabled(true);
        activity.friendText.setOnClickListener(new AddFriendInviteClickListener(this));
      }
    } else {
      activity.friendText.setText(activity.getString(R.string.add_friends));
      activity.friendText.setTextColor(activity.getResources().getColor(R.color.black));
      activity.friendText.setEnabled(true);
      activity.friendText.setOnClickListener(new AddFriendDefaultClickListener(this));
    }
  }
}
