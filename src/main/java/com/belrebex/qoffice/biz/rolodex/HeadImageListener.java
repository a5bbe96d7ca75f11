/*
 * Tracks whether the card info screen's head image actually appears. It listens to the image
 * controller and records the outcome in the activity's headImgShown flag. A final image with info
 * marks it shown and rebuilds the views through initViews, while a null final image or a load
 * failure marks it not shown. Intermediate images are unwrapped but otherwise ignored.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class HeadImageListener extends BaseControllerListener {

    final RolodexInfoActivity activity;

    HeadImageListener(RolodexInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        // The listener is used raw, so the Object is cast to ImageInfo before being handed on.
        ImageInfo imageInfo1 = (ImageInfo) imageInfo;
        applyImage(id, imageInfo1, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
        ImageInfo imageInfo1 = (ImageInfo) imageInfo;
        handleIntermediateImage(id, imageInfo1);
    }

    public void applyImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        if (imageInfo == null) {
            activity.headImgShown = false;
        } else {
            activity.headImgShown = true;
            // initViews runs after the flag is set to true, so the rebuilt views see the new
            // value.
            activity.initViews();
        }
    }

    public void handleIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        activity.headImgShown = false;
    }
}
