package com.belrebex.qoffice.biz.contacts.detail;

import com.belrebex.qoffice.widget.AvatarImageView;

/**
 * Reloads the org avatar for the given user when the avatar is tapped.
 */
class AvatarLoadListener implements AvatarImageView.AvatarClickCallback {

  final PersonDetailActivityOldNoUse activity;
  final long userId;

  AvatarLoadListener(PersonDetailActivityOldNoUse activity, long userId) {
    this.activity = activity;
    this.userId = userId;
  }

  @Override
  public void onAvatarClick() {
    activity.loadOrgAvatar(userId, true);
  }
}
