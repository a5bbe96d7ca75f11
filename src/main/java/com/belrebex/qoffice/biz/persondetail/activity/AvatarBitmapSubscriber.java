/*
 * Receives the decoded avatar bitmap from the image pipeline and hands it, with the avatar
 * settings captured at construction, to AvatarBlurRunnable for the header background. A failed
 * load does nothing, so the header background stays unchanged.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * 个人详情页的头像背景
 */
class AvatarBitmapSubscriber extends BaseBitmapDataSubscriber {
    final PersonDetailActivity activity;
    /**
     * isSelf, userId and isDefaultAvatar decide whether AvatarBlurRunnable runs the avatar check;
     * avatarKey names the disk cache entry, and displayName is reused when the avatar is reloaded.
     */
    final boolean isSelf;
    final long userId;
    final boolean isDefaultAvatar;
    final String avatarKey;
    final String displayName;

    AvatarBitmapSubscriber(PersonDetailActivity activity, boolean isSelf, long userId, boolean isDefaultAvatar, String avatarKey, String displayName) {
        this.activity = activity;
        this.isSelf = isSelf;
        this.userId = userId;
        this.isDefaultAvatar = isDefaultAvatar;
        this.avatarKey = avatarKey;
        this.displayName = displayName;
    }

    @Override
    public void onNewResultImpl(@android.support.annotation.Nullable Bitmap bitmap) {
        // Posted to topLayout so the blur and background change run on the UI thread.
        activity.topLayout.post(new AvatarBlurRunnable(this, bitmap));
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
