package com.belrebex.qoffice.biz.contacts.detail;

import com.belrebex.qoffice.widget.AvatarImageView;

/**
 * Loads the org avatar for the given user once the initial avatar has loaded.
 */
class AvatarLoadListener implements AvatarImageView.AvatarClickCallback {

  final PersonDetailActivityOldNoUse activity;
  final long userId;

  AvatarLoadListener(PersonDetailActivityOldNoUse activity, long userId) {
    this.activity = activity;
    this.userId = userId;
  }

  @Override
  public void onImgLoaded() {
    activity.loadOrgAvatar(userId, true);
  }
}
