/*
 * Takes a Boolean ApiCallback result and, when it is true, refreshes the avatar view of the
 * activity reached through owner.parent.activity. The progress and exception callbacks do nothing.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.widget.AvatarImageView;

class AvatarLoadCallback implements ApiCallback<Boolean> {
    final AvatarPostRunnable owner;

    AvatarLoadCallback(AvatarPostRunnable avatarPostRunnable) {
        owner = avatarPostRunnable;
    }

    @Override
    public void onDataReceived(Boolean hasFile) {
        loadAvatar(hasFile);
    }

    @Override
    public void onProgress(Object aBoolean, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
    }

    public void loadAvatar(Boolean hasFile) {
        // hasFile must be non-null, since the if unboxes it.
        if (hasFile) {
            AvatarImageView view = owner.parent.activity.avatarView;
            AvatarImageView.evictAvatarCache(String.valueOf(owner.parent.activity.uid));
            // The listener is set before setAvatar so that the finished load reaches
            // AvatarRefreshListener.
            owner.parent.activity.avatarView.setOnImgLoadListener(new AvatarRefreshListener(this));
            // A uid of 0 or below sends null as the id; a uid of 42 sends "42".
            owner.parent.activity.avatarView.setAvatar(owner.parent.activity.name,
                    owner.parent.activity.uid <= 0L ? null : String.valueOf(owner.parent.activity.uid));
        }
    }
}
