package com.belrebex.qoffice.biz.contacts.detail;

import com.belrebex.qoffice.widget.AvatarImageView;

/**
 * Once the avatar has loaded, reloads the organisation avatar for the orgId held two owners up.
 */
class AvatarRefreshListener implements AvatarImageView.AvatarClickCallback {
    final AvatarLoadCallback owner;

    AvatarRefreshListener(AvatarLoadCallback avatarLoadCallback) {
        owner = avatarLoadCallback;
    }

    @Override
    public void onImgLoaded() {
        // Passes false as the second flag on every load.
        owner.owner.parent.activity.loadOrgAvatar(owner.owner.parent.orgId, false);
    }
}
