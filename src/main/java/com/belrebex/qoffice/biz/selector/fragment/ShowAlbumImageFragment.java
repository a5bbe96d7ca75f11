/*
 * Shows one album image whose URL comes from the fragment arguments. newInstance stores the URL
 * under "url" and onCreate reads it back into imageUrl. onCreateView then loads the image into a
 * PhotoView at size 300, and AlbumImageLoadCallback reloads it at 1000 once that first load
 * finishes. Taps reach the listener given to setClickListener through PhotoTapListener.
 */
package com.belrebex.qoffice.biz.selector.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.uban.R;

import photoview.PhotoView;

public class ShowAlbumImageFragment extends BaseFragment
{
    String imageUrl;
    View.OnClickListener clickListener;

    public static ShowAlbumImageFragment newInstance(String url)
    {
        ShowAlbumImageFragment fragment = new ShowAlbumImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Falls back to an empty URL when the fragment was built without arguments, for example
        // through the plain constructor instead of newInstance.
        imageUrl = getArguments() != null ? getArguments().getString("url") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
    {
        View v = inflater.inflate(R.layout.show_album_image_item, viewGroup, false);
        PhotoView photoView = (PhotoView)v.findViewById(R.id.show_album_image);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.loadImageUrl(imageUrl, 300, null, new AlbumImageLoadCallback(this, photoView));
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        return v;
    }
    
    /**
     * The listener is read on each tap, so setting it after onCreateView still takes effect, and
     * passing null turns taps off.
     */
    public void setClickListener(View.OnClickListener listener)
    {
        this.clickListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }
}
