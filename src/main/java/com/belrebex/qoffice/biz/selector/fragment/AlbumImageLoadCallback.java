package com.belrebex.qoffice.biz.selector.fragment;

import com.belnevio.freeza.image.MagicImageView;

import photoview.PhotoView;

/**
 * Second stage of the two-step load: runs after the small image arrives.
 */
class AlbumImageLoadCallback implements MagicImageView.OnLoadListener
{
    final ShowAlbumImageFragment fragment;
    final PhotoView photoView;

    AlbumImageLoadCallback(ShowAlbumImageFragment fragment, PhotoView photoView)
    {
        this.fragment = fragment;
        this.photoView = photoView;
    }

    // Reloads the image at the larger size, keeping the current image as placeholder
    @Override
    public void onLoaded()
    {
        // Passes no listener, so the reload happens only once and cannot loop.
        photoView.loadImageUrl(fragment.imageUrl, 1000, photoView.getDrawable(), null);
    }
}
