/*
 * Fills one grid of picture thumbnails from image messages, loading each through Fresco's
 * SimpleDraweeView. A message with non-empty content is loaded from that address with the
 * thumbnail flag added. Otherwise the picture's local path is loaded as a file URI.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.ImageMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.List;

public class PictureGridAdapter extends CommonAdapter<MessageVo> {

    private LayoutInflater inflater = null;

    public PictureGridAdapter(Context context, List<MessageVo> entity) {
        super(context, entity);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item is cast to ImageMessageVo, so the list must hold only image messages.
        ImageMessageVo imageMessageVo = (ImageMessageVo)items.get(position);

        PictureHolder ph = null;

        if (convertView == null) {
            ph = new PictureHolder();
            convertView = inflater.inflate(R.layout.item_picture_manager_gridview, null);
            ph.imageView = (SimpleDraweeView)convertView.findViewById(R.id.sdv_a_picture);
            convertView.setTag(ph);
        } else {
            ph = (PictureHolder)convertView.getTag();
        }

        // The remote content is preferred over the local file.
        if (imageMessageVo.getContent() != null && !TextUtils.isEmpty(imageMessageVo.getContent())) {
            String url = AppHelper.appendThumbFlag(imageMessageVo.getContent());

            ph.imageView.setImageURI(Uri.parse(url));
        } else {
            // With neither content nor a local path, the image view is left as it was.
            if (imageMessageVo.picture.getPath() != null) {
                String url = "file://" + imageMessageVo.picture.getPath();
                ph.imageView.setImageURI(Uri.parse(url));
            }
        }

        return convertView;
    }

    /**
     * Caches the drawee view so recycled cells skip findViewById.
     */
    class PictureHolder {

        SimpleDraweeView imageView;
    }
}
