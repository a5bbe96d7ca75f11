/*
 * Listens to the Fresco controller that loads the shown image and hides the fragment's progress
 * bar once the final image is set; all other events do nothing.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ShowImageControllerListener implements ControllerListener<ImageInfo> {
    final ShowImageFragment fragment;

    ShowImageControllerListener(ShowImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        onImageLoaded(id, imageInfo, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        onIntermediateImage(id, imageInfo);
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    /**
     * A failed load leaves the progress bar showing.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {


    }

    /**
     * Reached through onFinalImageSet; progressBar is assigned in onCreateView before this
     * listener is attached to the controller.
     */
    public void onImageLoaded(String id, ImageInfo info, Animatable anim) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    public void onIntermediateImage(String id, ImageInfo image) {

    }
}
