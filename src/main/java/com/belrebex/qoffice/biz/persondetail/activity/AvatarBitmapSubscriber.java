package com.belrebex.qoffice.biz.persondetail.activity;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * 个人详情页的头像背景
 */
class AvatarBitmapSubscriber extends BaseBitmapDataSubscriber {
    /**
     * Holds what is needed to blur the avatar into the header and to recheck the cached avatar.
     */
    final PersonDetailActivity activity;
    final boolean flag;
    final long userId;
    final boolean isFriend;
    final String avatarKey;
    final String displayName;

    AvatarBitmapSubscriber(PersonDetailActivity paramPersonDetailActivity, boolean paramBoolean1, long paramLong, boolean paramBoolean2, String paramString1, String paramString2) {
        this.activity = paramPersonDetailActivity;
        this.flag = paramBoolean1;
        this.userId = paramLong;
        this.isFriend = paramBoolean2;
        this.avatarKey = paramString1;
        this.displayName = paramString2;
    }

    @Override
    public void onNewResultImpl(@android.support.annotation.Nullable Bitmap paramBitmap) {
        // Posted to topLayout so the blur and background change run on the UI thread.
        activity.topLayout.post(new AvatarBlurRunnable(this, paramBitmap));
    }

    @Override
    public void onFailureImpl(DataSource paramDataSource) {
    }
}
