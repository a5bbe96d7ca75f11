/*
 * Offers the same two choices as PickImageListener, but with request codes supplied by the caller.
 * Item 0 starts the camera with cameraRequestCode and keeps the returned Uri in imageUri; item 1
 * picks an image with albumRequestCode.
 */
package com.belrebex.qoffice.biz;

import android.content.DialogInterface;

import com.belnevio.freeza.util.ImageUriUtils;

class PickImageWithCodeListener implements DialogInterface.OnClickListener {

    private final YbCameraBaseActivity activity;
    private final int cameraRequestCode;
    private final int albumRequestCode;

    PickImageWithCodeListener(final YbCameraBaseActivity activity, final int cameraRequestCode, final int albumRequestCode) {
        this.activity = activity;
        this.cameraRequestCode = cameraRequestCode;
        this.albumRequestCode = albumRequestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            // Only the camera choice produces a Uri to keep; the album choice leaves imageUri
            // unchanged.
            activity.imageUri = ImageUriUtils.takePhotoWithCode(activity, cameraRequestCode);
        } else if (i == 1) {
            ImageUriUtils.pickImageWithCode(activity, albumRequestCode);
        }
    }
}
