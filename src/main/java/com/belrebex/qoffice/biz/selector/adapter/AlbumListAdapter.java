/*
 * Feeds a list view with one row per AlbumInfo from AlbumLoader.listAlbums. Each row shows an
 * album label, an image count, a check mark for the chosen album and a cover thumbnail. Rows are
 * recycled through the convertView argument, and the adapter reads the caller's list directly, so
 * changes to that list appear only after notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.image.MagicImageView;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.selector.loader.AlbumLoader;
import com.belrebex.qoffice.biz.selector.support.AlbumInfo;
import com.belrebex.uban.R;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

    protected List<AlbumInfo> albums;
    private Context context;

    public AlbumListAdapter(Context ctx, List<AlbumInfo> albums) {
        this.context = ctx;
        this.albums = albums;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = View.inflate(context, R.layout.multi_picture_menu_item, null);
        }
        MagicImageView thumb = ViewHolder.findView(v, R.id.multi_picture_select_menu_thumbmail);
        TextView name = ViewHolder.findView(v, R.id.multi_picture_select_menu_textview);
        TextView count = ViewHolder.findView(v, R.id.multi_picture_select_menu_count_textview);
        View ivMark = ViewHolder.findView(v,R.id.multi_picture_select_check);
        // The label comes from coverPath, which buildAlbum fills with the cover image's folder
        // name; the thumbnail loads from name, the cover file's full path.
        AlbumInfo album = albums.get(position);
        name.setText(album.coverPath);
        // Bucket id 0 marks the combined entry that listAlbums inserts first, which has no count
        // of its own, so the count is hidden.
        if (album.bucketId == 0) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            count.setText(album.imageCount + context.getString(R.string.zhang));
        }
        // Both branches set visibility because a recycled row may still show the previous album's
        // mark.
        if (album.checked) {
            ivMark.setVisibility(View.VISIBLE);
        }else{
            ivMark.setVisibility(View.GONE);
        }
        thumb.setLocalImage(album.name,AlbumLoader.THUMB_SIZE,context.getResources().getDrawable(R.drawable.xx_ic_slt), null);
        return v;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.isEmpty() ? position : albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the MediaStore bucket id, or 0 for the combined entry.
        return albums.isEmpty() ? 0 : albums.get(position).bucketId;
    }

}
