/*
 * Once the reloaded avatar image has loaded, asks the activity to load the avatar again with false
 * as its first argument and the original display name and user id.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.qoffice.widget.AvatarImageView;

class AvatarLoadListener implements AvatarImageView.AvatarClickCallback {
    final AvatarCheckCallback parent;

    AvatarLoadListener(AvatarCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onImgLoaded() {
        this.parent.parent.parent.activity.loadAvatar(false, this.parent.parent.parent.displayName, this.parent.parent.parent.userId);
    }
}
