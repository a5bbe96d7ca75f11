/*
 * Handles a choice in YbCameraBaseActivity's image dialog. Item 0 starts the camera and stores the
 * returned Uri in the activity's imageUri, item 1 opens image picking, and any other index does
 * nothing.
 */
package com.belrebex.qoffice.biz;

import android.content.DialogInterface;

import com.belnevio.freeza.util.ImageUriUtils;

class PickImageListener implements DialogInterface.OnClickListener{
    private final YbCameraBaseActivity activity;

    PickImageListener(final YbCameraBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            activity.imageUri = ImageUriUtils.takePhoto(activity);
        } else if (i == 1) {
            ImageUriUtils.pickImage(activity);
        }
    }
}
