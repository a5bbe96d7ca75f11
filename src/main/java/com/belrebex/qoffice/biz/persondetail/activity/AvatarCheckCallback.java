/*
 * Handles the answer to the avatar check. When the service reports true, it evicts the cached
 * avatar for the user id and reloads it into the avatar view, and AvatarLoadListener refreshes the
 * header once the image has loaded. False answers, progress and errors are ignored.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.widget.AvatarImageView;

class AvatarCheckCallback implements ApiCallback {
    final AvatarBlurRunnable parent;

    AvatarCheckCallback(AvatarBlurRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onDataReceived(Object data) {
        onAvatarChecked((Boolean) data);
    }

    public void onAvatarChecked(Boolean aBoolean) {
        if (aBoolean) {
            AvatarImageView avatarImageView = this.parent.parent.activity.avatarView;
            AvatarImageView.evictAvatarCache(String.valueOf(this.parent.parent.userId));
            this.parent.parent.activity.avatarView.setOnImgLoadListener(new AvatarLoadListener(this));
            // A user id of zero or less is passed as null, so only the display name is given.
            this.parent.parent.activity.avatarView.setAvatar(this.parent.parent.displayName,
                    this.parent.parent.userId <= 0L ? null : String.valueOf(this.parent.parent.userId));
        }
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
    }
}
