/*
 * Forwards a tap on the photo to the owning ShowAlbumImageFragment's click listener, and does
 * nothing while that listener is null.
 */
package com.belrebex.qoffice.biz.selector.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener
{   
    final ShowAlbumImageFragment fragment;

    PhotoTapListener(ShowAlbumImageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y)
    {
        if(fragment.clickListener != null) fragment.clickListener.onClick(view);
    }
}
