/*
 * Full-size photo pager: each page inflates a preview item whose MagicImageView loads the local
 * file path stored at that position.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevio.freeza.image.MagicImageView;
import com.belrebex.uban.R;

import java.util.List;

public class BigVPAdapter extends BaseVPAdapter {
    private Activity activity3;

    public BigVPAdapter(List items, Activity activity) {
        super(items, activity);
        this.activity3 = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The lookup divides by items.size(), so the list must be non-empty whenever a page is
        // instantiated.
        if (!viewCache.containsKey(position % items.size()) || viewCache.get(position % items.size()) == null) {
            View view = LayoutInflater.from(activity3).inflate(R.layout.adapter_photo_preview_listitem, null);
            MagicImageView photoView = (MagicImageView) view.findViewById(R.id.im_camera_photo_item);
            photoView.setImageURI(Uri.parse("file://" + items.get(position)));
            // Adding to the container and caching by position lets destroyItem later find and
            // remove this view.
            container.addView(view);
            viewCache.put(position, view);
            return view;
        } else {
            return viewCache;
        }
    }

}
