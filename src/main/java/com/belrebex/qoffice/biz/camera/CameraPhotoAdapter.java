/*
 * Feeds the horizontal thumbnail strip under the camera. Each row shows one local photo path,
 * loaded as a file URI into a SimpleDraweeView, plus a delete button. Rows are recycled through a
 * ViewHolder kept in the view tag. Each bind attaches a new PhotoDeleteListener that carries the
 * row's position and calls back into the activity to delete that photo.
 */
package com.belrebex.qoffice.biz.camera;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 拍摄屏幕下方缩略列表
 */
public class CameraPhotoAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected CameraNewActivity activity;
    /**
     * Raw list of path strings that getView casts to String, so an element of another type fails
     * there. The list is held by reference and is not copied.
     */
    protected List photos;

    public CameraPhotoAdapter(CameraNewActivity activity, List photos2) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);// 获取一个布局解释器
        this.photos = photos2;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos == null ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String url = (String) photos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_photo_list,
                    null);
            holder.photoView = (SimpleDraweeView) convertView
                    .findViewById(R.id.im_photo_item);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.im_piclist_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.photoView.setImageURI(Uri.parse("file://" + url));
        // The listener is replaced on every bind because a recycled view may still hold another
        // row's position.
        holder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position));
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView photoView;
        ImageView deleteButton;
    }
}
