package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.Friend;

import java.util.List;

class MyFriendsQueryCallback extends ContextApiCallback {
  final com.belrebex.qoffice.biz.friends.MyFriendsActivity activity;

  MyFriendsQueryCallback(MyFriendsActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override public void onDataSuccess(java.lang.Object object) {
    handleFriends((List<Friend>) object);
  }

  /**
   * On error only the progress dialog closes, and the list keeps its previous contents.
   */
  @Override public void onException(int errCode, String errMsg) {
    activity.hideProgressDialog();
  }

  /**
   * showFriends also hides the dialog, but it returns early when the activity is finishing.
   */
  public void handleFriends(List<Friend> friends) {
      activity.hideProgressDialog();
      activity.showFriends(friends);
  }
}
