/*
 * Finishes an accept-friend request started by AcceptFriendClickListener: on success it reaches
 * the detail activity through that listener and its FriendRequestCallback, then closes the
 * progress dialog and the more popup.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class AcceptFriendCallback extends ContextApiCallback {
  final AcceptFriendClickListener parent;

  AcceptFriendCallback(AcceptFriendClickListener parent, Context context) {
    super(context);
    this.parent = parent;
  }

  @Override public void onDataSuccess(Object result) {
    // The success payload is cast to Void, so it carries no data.
    onAccepted((Void) result);
  }

  public void onAccepted(Void exp) {
    parent.parent.activity.hideProgressDialog();
    parent.parent.activity.dismissMorePopup();
  }
}
